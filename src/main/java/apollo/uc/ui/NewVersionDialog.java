/*
 * Inflates the update prompt view and wires its two buttons to one IActionCallBack: close reports
 * false and upgrade reports true. The caller must put the returned view into a dialog itself.
 */
package apollo.uc.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrenor.ApolloApplication;
import com.syrenor.R;
import com.pelneto.core.service_component.listener.IActionCallBack;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewVersionDialog {

    public static View createUpdateDialog(final IActionCallBack actionCallBack, boolean typeTip, String releaseInfoStr) {

        View dialogView = View.inflate(ApolloApplication.getInstance(), R.layout.apollo_app_dialog_newversion, null);
        TextView msgHV = (TextView) dialogView.findViewById(R.id.apollo_app_id_newversion_msgbody);
        Button cannleBuT = (Button) dialogView.findViewById(R.id.apollo_app_id_newversion_closebt);
        // With typeTip true the close button is hidden, leaving upgrade as the only action.
        if (typeTip)
            cannleBuT.setVisibility(View.GONE);
        else
            cannleBuT.setVisibility(View.VISIBLE);

        cannleBuT.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                actionCallBack.action(false);
            }
        });
        dialogView.findViewById(R.id.apollo_app_id_newversion_upgrade).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                actionCallBack.action(true);
            }
        });
        // Turns literal backslash-n pairs in the release text into real line breaks, so typed text
        // "fix A\nfix B" shows on two lines; releaseInfoStr must not be null.
        String msgStr = releaseInfoStr.replace("\\n", "\n");
        msgHV.setText(msgStr);
        return dialogView;
    }
}
