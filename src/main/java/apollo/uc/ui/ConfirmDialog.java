/*
 * Shows a two-button confirmation dialog and forwards the user's choice to a ConfirmCallback: the
 * negative button calls onCancel and the positive button calls onConfirm. Each click is reported
 * to VdsAgent before the callback runs, and the dialog is shown through VdsAgent.showDialog.
 */
package apollo.uc.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ConfirmDialog {
    /**
     * callback must be non-null, because either button calls it without a check. A dialog
     * dismissed without pressing a button, for example with Back, reaches neither callback method.
     */
    public static void showConfirmDialog(View view, Context context, String message, final ConfirmCallback callback) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                       VdsAgent.onClick(this, dialog, which);
                       callback.onCancel();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        callback.onConfirm();
                    }
                });
        AlertDialog alertDialog = alertBuilder.create();
        if (alertDialog instanceof AlertDialog) {
            VdsAgent.showDialog(alertDialog);
        } else {
            alertDialog.show();
        }
    }

    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
