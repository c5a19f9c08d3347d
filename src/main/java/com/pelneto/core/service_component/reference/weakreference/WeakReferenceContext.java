package com.pelneto.core.service_component.reference.weakreference;

import android.content.Context;

public class WeakReferenceContext extends BaseWeakReference<Context> {

    public WeakReferenceContext(Context context) {
        super(context);
    }
}
