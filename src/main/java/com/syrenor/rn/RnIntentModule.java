/*
 * Exposes native actions to React Native JavaScript under the module name RnIntentModule. Each
 * @ReactMethod acts on the activity currently hosting React: finishing it, opening the home,
 * certification or login screen, toggling the loading view of RnReactActivity, logging tracker
 * events, or showing the no-network dialog. tryPromise builds a signed request envelope: it
 * generates a random AES key, encrypts the body with it, signs the client identifiers together
 * with the ciphertext and key, RSA-encrypts the key and resolves the promise with all of these in
 * one map. getConstants hands toast durations to JavaScript.
 */
package com.syrenor.rn;

import apollo.uc.ui.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syrenor.activity.AppHomeActivity;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bean.BzConfigParamBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.services.UtilService;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.apollo_uc.activity.UCCertificationActivity;
import com.pelneto.apollo_uc.activity.UCIdentifyCodeLoginActivity;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.envir.Debug;
import com.pelneto.core.service_component.net.retrofit.NetWorkUtil;
import com.pelneto.core.service_component.utils.AESCryptor;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.SignUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.IllegalViewOperationException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import static android.content.ContentValues.TAG;

public class RnIntentModule extends ReactContextBaseJavaModule {

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";
    private Context context;

    public RnIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "RnIntentModule";
    }

    @ReactMethod
    public void nativeRouterBack() {
        getCurrentActivity().finish();
    }

    @ReactMethod
    public void nativeRouterBackProduct() {
        // Opens the home screen with toPage set to 2 instead of finishing the React activity.
        Intent intent = new Intent(getCurrentActivity(), AppHomeActivity.class);
        intent.putExtra("toPage", 2);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void nativeRouterBackCertification() {
        Intent intent = new Intent(getCurrentActivity(), UCCertificationActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    /**
     * The cast only succeeds when React is hosted by RnReactActivity; any other current activity
     * throws ClassCastException. The same holds for nativeShowLoad.
     */
    @ReactMethod
    public void nativeDissLoad() {
        ((RnReactActivity) getCurrentActivity()).dissmisLoading();
    }

    @ReactMethod
    public void nativeShowLoad() {
        ((RnReactActivity) getCurrentActivity()).showLoading();
    }

    @ReactMethod
    public void checkContractClickDataRecord() {
        EventTracker.logCheckContract();
    }

    @ReactMethod
    public void checkPlanClickDataRecord() {
        EventTracker.logCheckPlan();
    }

    @ReactMethod
    public void nativeShowNoNetDialog() {
        NetWorkUtil.showNoNetworkDialog(getCurrentActivity());
    }

    /**
     * Shows the message, launches the login screen with action=finish, then finishes the current
     * activity. The start comes before finish so the launch still uses a live activity.
     */
    @ReactMethod
    public void nativeRouterForceLogout(String msg) {
        ToastUtils.showToast(getCurrentActivity(), msg, false);
        Intent intent = new Intent(getCurrentActivity(), UCIdentifyCodeLoginActivity.class);
        intent.putExtra("action", "finish");
        getCurrentActivity().startActivity(intent);
        getCurrentActivity().finish();
    }

    /**
     * Resolves a map with cid, uid, imei, sign, the plain Aeskey, the RSA public key as Rsakey,
     * and the RSA-encrypted AES key as s. Only IllegalViewOperationException is turned into a
     * rejection with code 2; any other exception propagates out of the method.
     */
    @ReactMethod
    public void tryPromise(String body, Promise promise) {
        try {
            LogUtils.e(body);
            // A fresh 16-character key is drawn per call, so two calls with the same body give
            // different ciphertexts and signatures.
            String Aeskey = generateKey(16);

            WritableMap wMap = Arguments.createMap();
            String starter = (String) SPUtils.get("common", getCurrentActivity().getApplicationContext(), "starter", "");
            BzConfigParamBean bean = UtilService.gson().fromJson(starter, BzConfigParamBean.class);
            wMap.putString("cid", BZConfigStore.getInstance(getCurrentActivity().getApplicationContext()).getCid());
            wMap.putString("uid", BZConfigStore.getInstance(getCurrentActivity().getApplicationContext()).getUid());
            wMap.putString("imei", AndroidApplication.getInstance().imei);
            // In sign, q is the AES ciphertext of the body and s is the plain key, so the
            // signature covers both the encrypted payload and the key used.
            wMap.putString("sign", sign(BZConfigStore.getInstance(getCurrentActivity().getApplicationContext()).getCid(), BZConfigStore.getInstance(getCurrentActivity().getApplicationContext()).getUid()
                    , AndroidApplication.getInstance().imei, AESCryptor.encrypt(body, Aeskey), Aeskey));
            wMap.putString("Aeskey", Aeskey);
            wMap.putString("Rsakey", RSACrpytor.getInstance().getPublicKey());
            wMap.putString("s", RSACrpytor.getInstance().encrypt(Aeskey, RSACrpytor.CHAR_SET));
            promise.resolve(wMap);
        } catch (IllegalViewOperationException e) {
            promise.reject("2", e.getMessage());
        }
    }

    /**
     * JavaScript sees these as the module constants SHORT and LONG, carrying the platform values
     * of Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    /**
     * Each of the length characters is drawn by SecureRandom from a 36-symbol alphabet of
     * lowercase letters and digits. With length 16 this gives 16 ASCII characters, about 16 ×
     * log2(36) ≈ 82.7 bits of randomness.
     */
    private String generateKey(int length) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Joins key=value pairs with semicolons, then hashes the string with SignUtils.doMD5Sign. cid
     * is always written, even when empty; uid, with Starter.AESKEY appended, and imei are skipped
     * when empty. q and s are both written only when q is non-empty. Example: cid "c1", empty uid,
     * imei "i9", q "x", s "k" gives "cid=c1;imei=i9;q=x;s=k".
     */
    private String sign(String cid, String uid, String imei, String q, String s) {
        StringBuilder sb = new StringBuilder(64);
        sb.append("cid").append("=").append(cid);
        if (!TextUtils.isEmpty(uid)) {
            sb.append(";").append("uid").append("=").append(uid.concat(Starter.AESKEY));
        }
        if (!TextUtils.isEmpty(imei)) {
            sb.append(";").append("imei").append("=").append(imei);
        }
        if (!TextUtils.isEmpty(q)) {
            sb.append(";").append("q").append("=").append(q);
        }
        if (!TextUtils.isEmpty(q)) {
            sb.append(";").append("s").append("=").append(s);
        }
        // The full pre-hash string is logged only in debug builds.
        if (Debug.isDebug()) {
            Log.e(TAG, "开始计算sign值,参数##########：" + sb.toString());
        }
        return SignUtils.doMD5Sign(sb.toString());
    }
}
