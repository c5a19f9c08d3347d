/*
 * Wraps the native certificate store from the hke library behind a single process-wide instance.
 * createInstance must run before getInstance returns anything but null. It checks the ids, gathers
 * the device identity JSON and the app's package and version names, and hands them to native
 * initialize. After that, getCertificates reads the stored certificates and getLocalCertSN asks
 * the native side for a serial number, and the request handlers on the queue's worker thread use
 * both.
 */
package cn.com.lorvatix.sdk.hke;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lorvatix.sdk.hke.data.CFCACertificate;
import cn.com.lorvatix.sdk.hke.data.DeviceInfo;
import cn.com.lorvatix.sdk.hke.data.JniResult;
import cn.com.lorvatix.sdk.hke.util.Checks;
import cn.com.lorvatix.sdk.hke.util.ContextInfo;
import cn.com.lorvatix.sdk.hke.util.log.Logger;

import java.util.List;

final class CertificatesManager {
    private static final String TAG = CertificatesManager.class.getSimpleName();

    /**
     * Null until createInstance runs; getInstance never creates it.
     */
    private static CertificatesManager instance;
    private static final Object LOCK = new Object();

    static {
        System.loadLibrary("hke");
    }

    private CertificatesManager(final Context context, final String orgID, final String appID) {
        Checks.checkArgument(!TextUtils.isEmpty(orgID), "Parameter orgID must not be empty");
        Checks.checkArgument(!TextUtils.isEmpty(orgID), "Parameter appID must not be empty");

        final String deviceInfo = (new DeviceInfo(context)).getDeviceIdentityJson();

        final String packageName = (new ContextInfo(context)).getPackageName();
        final String versionName = (new ContextInfo(context)).getVersionName();

        // Checks.checkNotNull runs only at this call, after the DeviceInfo and ContextInfo objects
        // above have already used the context.
        this.initialize(Checks.checkNotNull(context),
                    orgID,appID,deviceInfo,packageName,versionName);
    }

    static CertificatesManager getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls keep it, ignore their arguments and
     * still log.
     */
    static void createInstance(final Context context, final String orgID, final String appID) {

        synchronized (LOCK) {
            if (instance == null) {
                instance = new CertificatesManager(context, orgID, appID);
            }
        }

        Logger.verbose(TAG, "init OK");
    }

    List<CFCACertificate> getCertificates() throws HKEException {
        // getOrThrow turns the native result into either the list or a thrown HKEException.
        return this.getCertificatesCore().getOrThrow();
    }

    public native String getLocalCertSN(final String cleartextPairCode,
                                        final String encryptedPinCode,final String encryptedOldPinCode);

    private native void initialize(final Context context,
                                  final String orgID,
                                  final String appID,
                                  final String deviceInfo,
                                  final String packageName,
                                  final String versionName);

    private native JniResult<List<CFCACertificate>> getCertificatesCore();
}
