/*
 * Shows the result of an identity certification check, chosen by the "certificationState" string
 * passed in the launching intent. onInitView reads that extra once and fills an image, a status
 * text and an action text for either the pass or the no-pass case. It stores the state so that
 * onClick sends the same action text to either the home screen or the certification form. Only the
 * no-pass case adds a header button that closes the screen.
 */
package com.pelneto.apollo_uc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 身份认证状态
 */

public class UCCertificationStateActivity extends BaseMActivity implements View.OnClickListener {

    ImageView stateImage;
    TextView stateText;
    TextView actionText;
    /**
     * Raw intent extra. Only "0" counts as passed, so null, a missing extra or any other value all
     * take the no-pass path.
     */
    private String certificationState;

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_feedback);
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_certification_state;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        certificationState = getIntent().getStringExtra("certificationState");

        stateImage = (ImageView) findViewById(R.id.apollo_uc_certification_state_iv);
        stateText = (TextView) findViewById(R.id.apollo_uc_certification_state_tv);
        actionText = (TextView) findViewById(R.id.apollo_uc_certification_state_action_tv);
        actionText.setOnClickListener(this);
        // For example, state "0" gets the pass texts and image, while "1" or null gets the no-pass
        // texts, image and skip button.
        if ("0".equals(certificationState)) {
            stateText.setText(getString(R.string.apollo_uc_certification_state_pass));
            actionText.setText(getString(R.string.apollo_uc_certification_state_look_pro));
            stateImage.setImageResource(R.drawable.apollo_uc_certification_pass);

        } else {
            stateText.setText(getString(R.string.apollo_uc_certification_state_no_pass));
            actionText.setText(getString(R.string.apollo_uc_certification_state_re_submit));
            stateImage.setImageResource(R.drawable.apollo_uc_certification_no_pass);
            // The skip button only finishes this screen, without opening the certification form.
            getHeaderRightButton().setText(getResources().getString(R.string.apollo_uc_skip));
            getHeaderRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    finish();
                }
            });
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Checks the stored state again, so the action matches the label set in onInitView.
        if (v.getId() == R.id.apollo_uc_certification_state_action_tv) {
            if ("0".equals(certificationState)) {
                openHomePage();
            } else {
                openCertification();
            }
        }
    }

    private void openCertification() {
        Intent intent = new Intent(this, UCCertificationActivity.class);
        startActivity(intent);
    }

    private void openHomePage() {
        // Reaches the home screen through the router by route name, not by activity class.
        Router.getInstance().navigate(this, "AppHomeActivity");
    }
}
