/*
 * Public entry point that turns each device operation into a typed request on one RequestQueue and
 * relays the outcome to a Callback. initialize creates the CertificatesManager first, then the
 * single HKEApi, and starts its queue, so getInstance fails until initialize has run. Each
 * operation checks its arguments and reports a failure at once on the calling thread. Otherwise it
 * adds a request whose listeners forward to the callback and tags it. The matching cancel method
 * flags every tracked request with that tag. NativeApiConnection does the work, and results reach
 * the callback through the queue's main-thread delivery.
 */
package cn.com.lorvatix.sdk.hke;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;
import cn.com.lorvatix.sdk.hke.data.CFCACertificate;
import cn.com.lorvatix.sdk.hke.data.DeviceInfo;
import cn.com.lorvatix.sdk.hke.util.Checks;
import cn.com.lorvatix.sdk.hke.util.log.Logger;

public class HKEApi {

    private static final Class<?> selfClass = HKEApi.class;

    private static HKEApi instance;

    private final RequestQueue requestQueue;

    /**
     * One DeviceInfo shared by all requests; the server random handler sets the local certificate
     * serial number on it before each native call.
     */
    private final DeviceInfo clientInfo;

    private HKEApi(Context context) {

        // Keeps only the application context, so the singleton does not hold on to a shorter-lived
        // one.
        context = context.getApplicationContext();

        clientInfo = new DeviceInfo(context);

        // The queue is built here, but it only processes requests after initialize calls start.
        requestQueue = new RequestQueue(new NativeApiConnection());

    }

    public static HKEApi getInstance() {

        Checks.checkState(instance != null,
                "Should call initialize before getInstance");

        return instance;
    }

    public static String getVersion() {
        return "4.6.2.1@Product";
    }

    /**
     * A later call finds instance already set and returns without using its arguments, so the
     * first org and app ids stay in effect.
     */
    public static void initialize(Context context, String orgID, String appID) {

        Logger.setLevel(6);

        if (instance == null) {

            context = context.getApplicationContext();

            // Must come before the HKEApi is built and the queue started, because request handlers
            // call CertificatesManager.getInstance() and would get null otherwise.
            CertificatesManager.createInstance(context, orgID, appID);

            instance = new HKEApi(Checks.checkNotNull(context));

            // start stops any previous dispatcher first, then launches one that reads the pending
            // queue.
            instance.requestQueue.start();

        }
    }

    DeviceInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * A null or empty signature is rejected synchronously through callback.onError. Otherwise the
     * AuthenticateInfo, with the stored certificates attached, arrives through the listener.
     */
    public void authenticateWithServerSignature(String serverRandomSignature, final Callback<AuthenticateInfo> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(serverRandomSignature), "serverRandomSignature must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        // The tag is set on the request that add returns, after it is already queued, so
        // cancelAuthenticate matches it only from that point on.
        requestQueue.add(new AuthenticateRequest(serverRandomSignature, new Response.Listener<AuthenticateInfo>() {
            @Override
            public void onResponse(AuthenticateInfo info) {
                if (callback != null) {
                    callback.onResult(info);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(HKEException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        })).setTag("DEVICE_AUTHENTICATE");
    }

    RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Flags every request the queue still tracks, including those added by HKEWithPasswordApi,
     * which shares this queue. A flagged request is finished at delivery without calling its
     * listener.
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    public void cancelAuthenticate() {
        requestQueue.cancel("DEVICE_AUTHENTICATE");
    }

    public void cancelDownloadCertificate() {
        requestQueue.cancel("DOWNLOAD_CERTIFICATE");
    }

    public void cancelRequestHKEServerRandom() {
        requestQueue.cancel("SR_REQUEST");
    }

    public void cancelRequestSMSCode() {
        requestQueue.cancel("SMS_CODE");
    }

    /**
     * HKEWithPasswordApi also uses the SIGN tag, so this cancels signing requests from both
     * classes.
     */
    public void cancelSign() {
        requestQueue.cancel("SIGN");
    }

    public void cancelVerifySMSCode() {
        requestQueue.cancel("VERIFY_SMS_CODE");
    }

    public void downloadCertificate(final Callback<CFCACertificate> callback) {
        requestQueue.add(new DownloadCertificateRequest(new Response.Listener<CFCACertificate>() {
            @Override
            public void onResponse(CFCACertificate certificate) {
                if (callback != null) {
                    callback.onResult(certificate);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(HKEException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        })).setTag("DOWNLOAD_CERTIFICATE");
    }

    /**
     * Checks four of the five inputs; deviceName may be null and is then sent as "0". On the
     * worker side the first three values also feed getLocalCertSN before the native server random
     * request, whose string result reaches the callback.
     */
    public void requestHKEServerRandom(String pairCode, String deviceName, String idCode, String idType, String idTypeOther, final Callback<String> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(pairCode), "Name must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(idCode), "IdentityNumber must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(idType), "PhoneNumber must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(idTypeOther), "deviceID must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        // A missing second value defaults to "0"
        requestQueue.add(new StringRequest(pairCode, deviceName == null ? "0" : deviceName, idCode, idType, idTypeOther, new Response.Listener<String>() {
            @Override
            public void onResponse(String serverRandom) {
                if (callback != null) {
                    callback.onResult(serverRandom);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(HKEException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        })).setTag("SR_REQUEST");
    }

    /**
     * On success the native side yields the Integer 0; the listener drops it and reports null to
     * the Void callback.
     */
    public void requestSMSCode(final Callback<Void> callback) {
        requestQueue.add(new IntegerRequest(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer value) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(HKEException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        })).setTag("SMS_CODE");
    }

    /**
     * Passes null for the password and pin values that HKEWithPasswordApi's variant supplies.
     */
    public void signMessageWithBusinessMessage(String businessMessage, String businessMessageDigestSignature, final Callback<String> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(businessMessage), "businessText must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(businessMessageDigestSignature), "businessTextSignature must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        requestQueue.add(new QuadRequest(businessMessage, businessMessageDigestSignature, null, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String signature) {
                if (callback != null) {
                    callback.onResult(signature);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(HKEException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        })).setTag("SIGN");
    }

    /**
     * Only checks that the code is non-empty. It reaches native verifySMSCode through
     * TokenRequest, and success is reported as null, as in requestSMSCode.
     */
    public void verifySMSCode(String verificationCode, final Callback<Void> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(verificationCode), "SmsCode must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        requestQueue.add(new TokenRequest(verificationCode, new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer value) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(HKEException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        })).setTag("VERIFY_SMS_CODE");
    }
}
