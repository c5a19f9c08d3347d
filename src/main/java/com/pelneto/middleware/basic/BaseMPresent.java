/*
 * Base presenter that hands its weak reference and view to BasePresenter and adds a helper that
 * builds a ProgressSubscriber for a given call.
 */
package com.pelneto.middleware.basic;

import android.content.Context;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.mvp.view.IView;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.callback.BZVPCallback;

public abstract class BaseMPresent<T extends IView> extends BasePresenter<T> {

  protected BaseMPresent(BaseWeakReference<?> baseWeakReference, T view) {
    super(baseWeakReference, view);
  }

  protected ProgressSubscriber createProgressSubscriber(Context context, Enum callIndex,
      IBZView view) {
    // The callIndex and view go into a new BZVPCallback given to the subscriber, and a fresh
    // subscriber is built on every call.
    return new ProgressSubscriber<>(context,
        new BZVPCallback<>(callIndex, view));
  }
}
