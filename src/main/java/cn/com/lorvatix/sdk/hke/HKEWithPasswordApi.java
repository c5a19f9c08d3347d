/*
 * Adds password handling on top of HKEApi. It shares HKEApi's request queue and forwards the
 * password-free operations to HKEApi.getInstance(). setPassword, changePassword and the
 * password-carrying sign build their own requests on that same queue. initialize must run first;
 * it initializes HKEApi and then wraps it once. Because the queue and the SIGN tag are shared, a
 * cancel through either class also reaches requests made by the other.
 */
package cn.com.lorvatix.sdk.hke;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;
import cn.com.lorvatix.sdk.hke.data.CFCACertificate;
import cn.com.lorvatix.sdk.hke.util.Checks;

public class HKEWithPasswordApi {

    /**
     * The same queue object HKEApi owns, so HKEApi's dispatcher processes and delivers the
     * requests added here.
     */
    private final RequestQueue requestQueue;

    private static HKEWithPasswordApi instance;

    private HKEWithPasswordApi(HKEApi hkeapi) {
        requestQueue = hkeapi.getRequestQueue();
    }

    /**
     * Fails through Checks.checkState until initialize has set instance.
     */
    public static HKEWithPasswordApi getInstance() {
        Checks.checkState(instance != null,
                "Should call initialize before getInstance");
        return instance;
    }

    public static String getVersion() {
        return HKEApi.getVersion();
    }

    /**
     * HKEApi.initialize does nothing if it has already run, so calling this after HKEApi's own
     * initialize still works and reuses that instance.
     */
    public static void initialize(Context context, String orgID, String appID) {
        HKEApi.initialize(context, orgID, appID);
        // Later calls keep the first wrapper.
        if (instance == null) {
            instance = new HKEWithPasswordApi(HKEApi.getInstance());
        }
    }

    /**
     * Forwarding methods call HKEApi.getInstance() each time instead of keeping a reference;
     * initialize sets up both singletons together.
     */
    public void authenticateWithServerSignature(String serverRandomSignature, Callback<AuthenticateInfo> callback) {
        HKEApi.getInstance().authenticateWithServerSignature(serverRandomSignature, callback);
    }

    /**
     * Cancels requests from both classes, since they share one queue.
     */
    public void cancelAll() {
        HKEApi.getInstance().cancelAll();
    }

    public void cancelAuthenticate() {
        HKEApi.getInstance().cancelAuthenticate();
    }

    /**
     * The CHANGE_PASSWORD and SET_PASSWORD tags are used only in this class.
     */
    public void cancelChangePassword() {
        requestQueue.cancel("CHANGE_PASSWORD");
    }

    public void cancelDownloadCertificate() {
        HKEApi.getInstance().cancelDownloadCertificate();
    }

    public void cancelRequestHKEServerRandom() {
        HKEApi.getInstance().cancelRequestHKEServerRandom();
    }

    public void cancelRequestSMSCode() {
        HKEApi.getInstance().cancelRequestSMSCode();
    }

    public void cancelSetPassword() {
        requestQueue.cancel("SET_PASSWORD");
    }

    public void cancelSign() {
        HKEApi.getInstance().cancelSign();
    }

    public void cancelVerifySMSCode() {
        HKEApi.getInstance().cancelVerifySMSCode();
    }

    /**
     * All four encrypted strings must be non-empty. A failure reaches callback.onError immediately
     * on the calling thread, and nothing is queued.
     */
    public void changePassword(String oldPin, String oldRandom, String newPin, String newRandom, final Callback<Void> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(oldPin), "originalEncryptedPassword must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(oldRandom), "originalEncryptedCilentRandom must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(newPin), "newEncryptedPassword must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(newRandom), "newEncryptedCilentRandom must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        // Native changePassword handles it, and the Integer 0 it yields on success is replaced by
        // null for the Void callback.
        requestQueue.add(new ChangePasswordRequest(oldPin, oldRandom, newPin, newRandom, new Response.Listener<Integer>() {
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
        })).setTag("CHANGE_PASSWORD");
    }

    public void downloadCertificate(Callback<CFCACertificate> callback) {
        HKEApi.getInstance().downloadCertificate(callback);
    }

    public void requestHKEServerRandom(String pairCode, String deviceName, String idCode, String idType, String idTypeOther, Callback<String> callback) {
        HKEApi.getInstance().requestHKEServerRandom(pairCode, deviceName, idCode, idType, idTypeOther, callback);
    }

    public void requestSMSCode(Callback<Void> callback) {
        HKEApi.getInstance().requestSMSCode(callback);
    }

    /**
     * Both values must be non-empty; PairRequest carries them as its first and second values to
     * native setPassword.
     */
    public void setPassword(String plainPin, String serverRandom, final Callback<Void> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(plainPin), "encryptedPassword must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(serverRandom), "encryptedClientRandom must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        requestQueue.add(new PairRequest(plainPin, serverRandom, new Response.Listener<Integer>() {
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
        })).setTag("SET_PASSWORD");
    }

    /**
     * Only the message and its digest signature are checked; password and pin are passed on as
     * given, null included, to native signMessage.
     */
    public void signMessageWithBusinessMessage(String businessMessage, String businessMessageDigestSignature, String password, String pin, final Callback<String> callback) {
        try {
            Checks.checkArgument(!TextUtils.isEmpty(businessMessage), "businessText must not be empty");
            Checks.checkArgument(!TextUtils.isEmpty(businessMessageDigestSignature), "businessTextSignature must not be empty");
        } catch (Exception e) {
            callback.onError(new HKEException(e.getMessage()));
            return;
        }
        // Tagged SIGN like HKEApi's variant, so cancelSign on either class cancels both kinds.
        requestQueue.add(new QuadRequest(businessMessage, businessMessageDigestSignature, password, pin, new Response.Listener<String>() {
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

    public void verifySMSCode(String verificationCode, Callback<Void> callback) {
        HKEApi.getInstance().verifySMSCode(verificationCode, callback);
    }

}
