package com.pelneto.core.func_component.Fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;

/**
 * Checks whether the device can unlock with a fingerprint and runs one authentication through
 * Android's fingerprint service.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintChecker {

    public static FingerPrintChecker sFingerprintChecker;

    /** Cancels the running authentication; callers may replace it before a new one. */
    public CancellationSignal mCancellationSignal;

    private final Context context;
    private final FingerprintManager manager;

    private FingerPrintChecker(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (FingerprintManager) this.context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static FingerPrintChecker getInstance(WeakReferenceContext reference) {
        if (sFingerprintChecker == null) {
            sFingerprintChecker = new FingerPrintChecker(reference.getReference());
        }
        return sFingerprintChecker;
    }

    /** True when the device has fingerprint hardware and at least one enrolled finger; says why not. */
    public boolean isSatisfactionFingerprint() {
        return isSatisfactionFingerprint(true);
    }

    public boolean isSatisfactionFingerprint(boolean showReason) {
        String reason = null;
        if (manager == null || !manager.isHardwareDetected()) {
            reason = "该设备不支持指纹识别";
        } else if (!manager.hasEnrolledFingerprints()) {
            reason = "请先在系统设置中录入指纹";
        }
        if (reason != null && showReason) {
            ToastUtils.showToast(context, reason, false);
        }
        return reason == null;
    }

    public void initFingerPrint(FingerprintManager.AuthenticationCallback callback) {
        if (mCancellationSignal == null || mCancellationSignal.isCanceled()) {
            mCancellationSignal = new CancellationSignal();
        }
        manager.authenticate(null, mCancellationSignal, 0, callback, null);
    }

    public void stopsFingerPrintListener() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
