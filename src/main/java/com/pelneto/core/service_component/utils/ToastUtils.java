package com.pelneto.core.service_component.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * @param isLong true 长时间显示
     */
    public static void showToast(Context context, String msg, boolean isLong) {
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
