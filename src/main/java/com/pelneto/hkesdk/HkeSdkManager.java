/*
 * Keeps a lazily created shared manager that holds a Context, initializes the HKE SDK with it, and
 * builds HkeApiWrapper objects around HKEApi.getInstance().
 */
package com.pelneto.hkesdk;

import android.content.Context;

import cn.com.lorvatix.sdk.hke.HKEApi;

public class HkeSdkManager {

  private final Context context;

  private static HkeSdkManager instance;

  /**
   * Only the first call creates the instance; later calls return that same object and ignore their
   * own context argument.
   */
  public static HkeSdkManager getInstance(Context context) {
    if (instance == null) {
      synchronized (HkeSdkManager.class) {
        if (instance == null) {
          instance = new HkeSdkManager(context);
        }
      }
    }
    return instance;
  }

  public HkeSdkManager(Context context) {
    this.context = context;
  }

  public void initialize() {
    HKEApi.initialize(context, "EXAMPLE_ORG", "APP_ID_PLACEHOLDER");
  }

  public HkeApiWrapper createApiWrapper() {
    return new HkeApiWrapper(HKEApi.getInstance());
  }
}
