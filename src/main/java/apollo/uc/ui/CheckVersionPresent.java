/*
 * Checks with the backend for a new app version and can show a two-button dialog that opens the
 * update through AppUtils.update. checkVersion gets the hosting RxFragmentActivity from the
 * presenter's weak reference. It hands UcRepository a progress subscriber tagged CHECKVERSION, so
 * the answer reaches the view through its IBZView callbacks. showUpdateDialog is called
 * separately, with an Activity context and the url to open.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.middleware.basic.BaseMPresent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class CheckVersionPresent extends BaseMPresent<IAccountView> {

    /**
     * Shared repository instance; every request in this presenter goes through it.
     */
    UcRepository api = UcRepository.getInstance();

    public CheckVersionPresent(BaseWeakReference context, IAccountView view) {
        super(context, view);
    }

    public void checkVersion() {
        // The same activity hosts the progress subscriber and is passed to checkUpdate as its
        // second argument.
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        api.checkUpdate(createProgressSubscriber(activity, ActionType.CHECKVERSION, (IBZView) mView), activity);
    }

    public void showUpdateDialog(Context context, String url) {
        // The cast means a context that is not an Activity throws ClassCastException here, before
        // any dialog is built.
        final CustomerDialogBuilder dialog = CustomerDialogBuilder.getInstance((Activity) context);
        dialog.withMessage(context.getString(R.string.apollo_uc_update_notice));
        dialog.withBtnCancelText(context.getString(R.string.apollo_uc_update_no));
        dialog.withBtnConfirmText(context.getString(R.string.apollo_uc_update), Color.parseColor("#FF0076FF"));
        dialog.setBtnCancelClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Each click is reported to the GrowingIO agent before the button's own action
                // runs.
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        dialog.setBtnConfirmClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                AppUtils.update(context, url);
                dialog.dismiss();
            }
        });
        // When the builder is itself a Dialog, it is shown through VdsAgent so the agent can track
        // it; otherwise it is shown directly.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }
}
