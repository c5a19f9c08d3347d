/*
 * Binds the eleven member-center views by id from the source view into the activity's fields. It
 * uses findRequiredViewAsType, so a missing id or a wrong view type fails during binding instead
 * of later in onInitView. unbind sets every one of those fields back to null.
 */
package com.pelneto.apollo_uc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelneto.apollo_uc.R;

public class UCMemberCenterActivity_ViewBinding<T extends UCMemberCenterActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is independent, so the order of the assignments below has no effect. All eleven
     * must succeed before the activity can use its fields.
     */
    @UiThread
    public UCMemberCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mUcMemberIcon = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_icon, "field 'mUcMemberIcon'", ImageView.class);
        target.mUcMemberLevelTwoIcon = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_level_two_icon, "field 'mUcMemberLevelTwoIcon'", ImageView.class);
        target.mUcMemberName = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_name, "field 'mUcMemberName'", TextView.class);
        target.mUcMemberLevel = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_level, "field 'mUcMemberLevel'", TextView.class);
        target.mUcMemberIntegration = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_integration, "field 'mUcMemberIntegration'", TextView.class);
        target.mUcMemberDes = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_des, "field 'mUcMemberDes'", TextView.class);
        target.mUcMemberLevelTwoLevel = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_level_two_level, "field 'mUcMemberLevelTwoLevel'", TextView.class);
        target.mUcMemberLevelTwoAuthentication = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_level_two_authentication, "field 'mUcMemberLevelTwoAuthentication'", TextView.class);
        target.mUcMemberLevelTwoIntegration = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_level_two_integration, "field 'mUcMemberLevelTwoIntegration'", TextView.class);
        target.mUcMemberLevelTwoIntegrationDes = Utils.findRequiredViewAsType(source, R.id.apollo_uc_member_level_two_integration_des, "field 'mUcMemberLevelTwoIntegrationDes'", TextView.class);
        // The back image is bound here as well, and onInitView attaches its close listener to it.
        target.mUcMemberBack = Utils.findRequiredViewAsType(source, R.id.apollo_uc_iv_back, "field 'mUcMemberBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException, because the first call nulls target at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field set in the constructor, back button included, so the activity no
        // longer keeps those views.
        target.mUcMemberIcon = null;
        target.mUcMemberLevelTwoIcon = null;
        target.mUcMemberName = null;
        target.mUcMemberLevel = null;
        target.mUcMemberIntegration = null;
        target.mUcMemberDes = null;
        target.mUcMemberLevelTwoLevel = null;
        target.mUcMemberLevelTwoAuthentication = null;
        target.mUcMemberLevelTwoIntegration = null;
        target.mUcMemberLevelTwoIntegrationDes = null;
        target.mUcMemberBack = null;

        // Clearing target last marks this binding as used up for the check above.
        this.target = null;
    }
}
