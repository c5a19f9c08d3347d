package com.pelneto.core.service_component.net.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.pelneto.core.R;

public class NetWorkUtil {

    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return context != null && isNetworkAvailable(context);
    }

    public static void showNoNetworkDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.core_no_net_hint)
                .setPositiveButton(R.string.core_settings, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)))
                .setNegativeButton(R.string.core_cancel, null)
                .show();
    }
}
