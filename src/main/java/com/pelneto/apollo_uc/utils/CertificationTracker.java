package com.pelneto.apollo_uc.utils;

import com.pelneto.core.service_component.utils.DateUtils;

import java.util.HashMap;

/**
 * Sends the user centre's click and result events to the analytics counter, each stamped with the
 * local time; a result event carries its status ("1" success, "0" failure) and the failure reason.
 */
public class CertificationTracker {

    private static void track(String event, String status, String failReason) {
        HashMap<String, String> segmentation = new HashMap<>();
        segmentation.put(event + "_time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        segmentation.put(event + "_status", status);
        if (!"1".equals(status)) {
            segmentation.put(event + "_failreason", failReason);
        }
        ly.count.android.sdk.O0000Oo.O000000o(event, segmentation, 1);
    }

    public static void trackLoginResult(String status, String msg) { track("login_result", status, msg); }

    public static void trackRegister(String status, String msg) { track("regist_clk", status, msg); }

    public static void trackVerifyCode(String status, String msg) { track("verifycode_clk", status, msg); }

    public static void trackGetVerifyCode(String status, String msg) { track("getverifycode_clk", status, msg); }

    public static void trackResetPwd(String status, String msg) { track("resetpwd_clk", status, msg); }

    public static void trackGestureSwitch(String status) { track("gesture_switch_clk", status, ""); }

    public static void trackFingerprintSwitch(String status) { track("fingerprint_switch_clk", status, ""); }

    public static void trackRegisterClick() { track("toregist_clk", "1", ""); }

    public static void trackLoginClick() { track("login_clk", "1", ""); }

    public static void trackForgotPasswordClick() { track("forgetpwd_clk", "1", ""); }

    public static void trackProtocolClick() { track("protocol_clk", "1", ""); }

    public static void trackModPasswordClick() { track("modpwd_clk", "1", ""); }

    public static void trackClearCacheClick() { track("clearcache_clk", "1", ""); }

    public static void trackClearCacheCancel() { track("clearcache_cancel_clk", "1", ""); }

    public static void trackLoginOutClick() { track("loginout_clk", "1", ""); }

    public static void trackModGestureClick() { track("modgesture_clk", "1", ""); }

    public static void trackNoAuthBack() { track("noauth_back_clk", "1", ""); }

    public static void trackNoAuthClick() { track("noauth_clk", "1", ""); }

    public static void trackToCertificationClick() { track("tocertification_clk", "1", ""); }

    public static void onBankCardListBack() { track("bankcardlist_back_clk", "1", ""); }

    public static void onLoanRecordBackClick() { track("loanrecord_back_clk", "1", ""); }

    public static void onLookProductClick() { track("lookproduct_clk", "1", ""); }
}
