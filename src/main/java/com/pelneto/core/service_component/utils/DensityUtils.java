package com.pelneto.core.service_component.utils;

import android.content.Context;

public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
