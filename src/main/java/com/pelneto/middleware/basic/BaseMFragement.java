/*
 * Base MVP fragment that fetches the shared image loader helper when it attaches and exposes it to
 * subclasses through a protected field.
 */
package com.pelneto.middleware.basic;

import android.app.Activity;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;
import com.pelneto.middleware.imageloader.MIImageLoaderContract;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;

public abstract class BaseMFragement<T extends BasePresenter, A> extends BaseMVPFragment<T, A> {
  protected MIImageLoaderContract iImageLoaderContract;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Assigned in onAttach, so the field is null until the fragment has attached.
    iImageLoaderContract = MImageLoaderHelper.getInstance();
  }
}
