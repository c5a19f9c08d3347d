/*
 * Binds the views of the settings screen into fields of a UCSettingActivity through ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id under the given root view
 * and stores it on the target, casting it where the field has a specific widget type. unbind sets
 * every one of those fields back to null and drops the target. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCSettingActivity_ViewBinding<T extends UCSettingActivity> implements Unbinder {
    /**
     * The activity whose fields get filled. It becomes null once unbind has run, which is how a
     * second unbind call is detected.
     */
    protected T target;

    @UiThread
    public UCSettingActivity_ViewBinding(T t, View view) {
        this.target = t;
        t.mModPasswordTV = Utils.findRequiredViewAsType(view, R.id.uc_set_mod_password, "field 'mModPasswordTV'", TextView.class);
        t.mModPasswordLine = Utils.findRequiredView(view, R.id.uc_set_mod_password_line, "field 'mModPasswordLine'");
        t.mSetPasswordTV = Utils.findRequiredViewAsType(view, R.id.uc_set_set_password, "field 'mSetPasswordTV'", TextView.class);
        t.mSetPasswordLine = Utils.findRequiredView(view, R.id.uc_set_set_password_line, "field 'mSetPasswordLine'");
        t.mTbGestureTB = Utils.findRequiredViewAsType(view, R.id.uc_set_tb_on_or_off_gesture, "field 'mTbGestureTB'", ToggleButton.class);
        t.mModGestureTV = Utils.findRequiredViewAsType(view, R.id.uc_set_mod_gesture, "field 'mModGestureTV'", TextView.class);
        t.mModGestureLineView = Utils.findRequiredView(view, R.id.uc_set_mod_gesture_line, "field 'mModGestureLineView'");
        t.mTbFingerPrintLayout = Utils.findRequiredViewAsType(view, R.id.uc_set_rl_finger_print, "field 'mTbFingerPrintLayout'", RelativeLayout.class);
        t.mTbFingerPrintLineView = Utils.findRequiredView(view, R.id.uc_finger_print_line, "field 'mTbFingerPrintLineView'");
        t.mTbFingerPrintTB = Utils.findRequiredViewAsType(view, R.id.uc_set_tb_on_or_off_finger, "field 'mTbFingerPrintTB'", ToggleButton.class);
        t.mCacheTV = Utils.findRequiredViewAsType(view, R.id.uc_set_tv_cache, "field 'mCacheTV'", TextView.class);
        t.mClearCacheRL = Utils.findRequiredViewAsType(view, R.id.uc_set_rl_clear_cache, "field 'mClearCacheRL'", RelativeLayout.class);
        t.mLoginOutTV = Utils.findRequiredViewAsType(view, R.id.uc_set_login_out, "field 'mLoginOutTV'", TextView.class);
        t.mFeedBackTV = Utils.findRequiredViewAsType(view, R.id.uc_setting_feedback, "field 'mFeedBackTV'", TextView.class);
        t.mCloseAccountTv = Utils.findRequiredViewAsType(view, R.id.apollo_uc_id_close_account_tv, "field 'mCloseAccountTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mModPasswordTV = null;
        target.mModPasswordLine = null;
        target.mSetPasswordTV = null;
        target.mSetPasswordLine = null;
        target.mTbGestureTB = null;
        target.mModGestureTV = null;
        target.mModGestureLineView = null;
        target.mTbFingerPrintLayout = null;
        target.mTbFingerPrintLineView = null;
        target.mTbFingerPrintTB = null;
        target.mCacheTV = null;
        target.mClearCacheRL = null;
        target.mLoginOutTV = null;
        target.mFeedBackTV = null;
        target.mCloseAccountTv = null;
        // Nulling target makes any later unbind call reach the IllegalStateException above.
        this.target = null;
    }
}
