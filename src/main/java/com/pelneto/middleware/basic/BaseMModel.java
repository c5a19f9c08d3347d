/*
 * Base model that asks the shared networking helper for a service of the given class and keeps it
 * for subclasses.
 */
package com.pelneto.middleware.basic;

import com.pelneto.middleware.net.MINetContract;
import com.pelneto.middleware.net.MNetWorkingHelper;

public class BaseMModel<T> {
  protected T mapiService;
  protected MINetContract iNetContract = MNetWorkingHelper.getInstance();

  protected BaseMModel(Class<T> clazs) {
    this.mapiService = iNetContract.getNetService(clazs);
  }

}
