/*
 * Base MVP activity that gives every subclass the shared image loader helper through a protected
 * field.
 */
package com.pelneto.middleware.basic;

import android.os.Bundle;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPActivity;
import com.pelneto.middleware.imageloader.MIImageLoaderContract;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;

public abstract class BaseMActivity<T extends BasePresenter> extends BaseMVPActivity<T> {
  protected MIImageLoaderContract iImageLoaderContract;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assigned after super.onCreate, so the field is still null in any code the parent's onCreate
    // runs.
    iImageLoaderContract = MImageLoaderHelper.getInstance();
  }
}
