package standin;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo.libapollo_bz.interceptor.BasicParamsInterceptor;
import com.pelneto.apollo.libapollo_bz.interceptor.CacheInterceptor;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.net.retrofit.HttpConfig;
import com.pelneto.core.service_component.net.retrofit.RetrofitConfig;
import com.pelneto.middleware.net.MNetWorkingHelper;
import com.sun.net.httpserver.HttpExchange;
import com.syrenor.model.AppModelManager;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import apollo.uc.ui.HomeModel;
import apollo.uc.ui.UcRepository;

/**
 * Stand-in for the app's backend server, which can't be had: a loopback HTTP server (127.0.0.1, free port)
 * with its own RSA key pair. It answers "apollo/apollo/start" in plain JSON with its public key "k" and its
 * time "st"; every other request it decodes as BasicParamsInterceptor encodes it (the AES key in "s",
 * RSA without padding; the parameters in "q", AES/ECB, Base64), checks the MD5 sign over the common
 * parameters and the app's environment key, hands the call to the endpoint registered for its path and
 * replies with the AES-encrypted MAPIResult JSON (busiCode "1" on success, a Failure's busiCode otherwise).
 * Each area registers its endpoints in standin.&lt;Area&gt;Api.register at its marker in start().
 */
public final class Backend {
    public static final String OK = "1";
    public static final String VERSION = "2.0.0";
    private static final KeyPair KEYS = generateKeys();
    private static final Gson GSON = new Gson();
    private static volatile Backend sCurrent;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final String secret;
    private final String url;

    private Backend(Context c) throws IOException {
        Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        secret = app instanceof AndroidApplication ? ((AndroidApplication) app).getEnvirVerificationKey() : null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the server, registers every area's endpoints, points the app at it (SharedPreferences
     * "common"/"request_url", ConstantsURL, the net layer wired as the app wires it) and starts the app's
     * handshake, as the app does at its start; tests then wait for Starter.sereverST.
     */
    public static synchronized Backend start(Context c) {
        if (sCurrent != null) sCurrent.stop();
        Backend b;
        try {
            b = new Backend(c);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // backend
        BackendApi.register(b);
        // uc
        UcApi.register(b);
        UcCardsApi.register(b);
        // home
        HomeApi.register(b);
        // web
        WebApi.register(b);
        // rn
        RnApi.register(b);
        // mpush
        // amap
        // app
        AppApi.register(b);
        sCurrent = b;
        b.pointApp(c);
        return b;
    }

    public static Backend current() {
        return sCurrent;
    }

    public String url() {
        return url;
    }

    public void on(String path, Endpoint e) {
        endpoints.put(trim(path), e);
    }

    public void stop() {
        server.stop(0);
        if (sCurrent == this) sCurrent = null;
    }

    public String updateUrl() {
        return url + "apollo/download/apollo.apk";
    }

    private void pointApp(Context c) {
        c.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putString(HttpConfig.EXTRA_URL, url).commit();
        ConstantsURL.init();
        // the link's singletons live as long as the process: a new start begins them afresh
        Object store = field(BZConfigStore.class, "sInstance", false);
        if (store != null && EventBus.getDefault().isRegistered(store)) EventBus.getDefault().unregister(store);
        field(BZConfigStore.class, "sInstance", true);
        field(Starter.class, "sInstance", true);
        // the models keep the service of the address they were made with (the home model is made by the app's start)
        field(HomeModel.class, "instance", true);
        field(UcRepository.class, "instance", true);
        field(AppModelManager.class, "sInstance", true);
        Starter.sereverST = null;
        RSACrpytor.sInstance = null;
        MNetWorkingHelper.getInstance().init(c, new RetrofitConfig.Builder()
                .setConnetionTimeout(6 * 1000).setReadTimeout(6 * 1000).setWriteTimeout(6 * 1000)
                .setBaseUrl(HttpConfig.getBaseUrl(c, ConstantsURL.BASE_URL)).build())
                .addInterceptor(new BasicParamsInterceptor.Builder(c).build().isDecrypt(true).isEncrypt(true))
                .addInterceptor(new CacheInterceptor.Builder(c).build())
                .startUp();
        Starter.getInstance(c).startUp();
    }

    private static Object field(Class<?> cls, String name, boolean clear) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            Object value = f.get(null);
            if (clear) f.set(null, null);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
        String uid = empty(form.get("uid")) ? null : form.get("uid");
        if (path.equals("apollo/apollo/start")) {
            // the start sign covers the device's imei and city, which this request does not carry: it is required, not recomputed
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("k", Base64.getUrlEncoder().encodeToString(KEYS.getPublic().getEncoded()));
            data.put("st", String.valueOf(System.currentTimeMillis()));
            reply(ex, 200, GSON.toJson(result(empty(form.get("sign")) ? 403 : 200, OK, null, uid, data)));
            return;
        }
        String s = form.get("s");
        String aesKey = empty(s) ? null : rsaDecrypt(s);
        if (aesKey == null) {
            reply(ex, 403, "publickey is missing");
            return;
        }
        String q = form.get("q");
        Map<String, String> params = new HashMap<>();
        String signedQ = q;
        if (!empty(q)) {
            String json = q.startsWith("{") ? q : aes(Cipher.DECRYPT_MODE, q, aesKey);
            if (q.startsWith("{")) signedQ = aes(Cipher.ENCRYPT_MODE, q, aesKey);
            Map<String, Object> decoded = json == null ? null : GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
            if (decoded != null) for (Map.Entry<String, Object> e : decoded.entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        Map<String, Object> result;
        if (!sign(form, signedQ).equals(form.get("sign"))) {
            result = result(403, null, "sign error", uid, null);
        } else {
            Endpoint endpoint = endpoints.get(path);
            if (!params.containsKey("city") && !empty(form.get("city"))) params.put("city", form.get("city"));
            Call call = new Call(path, params, uid);
            if (endpoint == null) {
                result = result(404, null, "no such service: " + path, uid, null);
            } else {
                try {
                    Object data = endpoint.answer(call);
                    result = result(200, OK, null, call.replyUid, data);
                } catch (Failure f) {
                    result = result(200, f.busiCode, f.getMessage(), call.replyUid, null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    result = result(500, null, String.valueOf(e), uid, null);
                }
            }
        }
        reply(ex, 200, aes(Cipher.ENCRYPT_MODE, GSON.toJson(result), aesKey));
    }

    private Map<String, Object> result(int code, String busiCode, String msg, String uid, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("busiCode", busiCode);
        r.put("msg", msg);
        r.put("uid", uid);
        r.put("data", data);
        r.put("version", VERSION);
        r.put("updateUrl", updateUrl());
        return r;
    }

    /** the sign BasicParamsInterceptor writes: MD5 of cid=..;uid=<uid+key>;imei=..;city=..;ct=..;delta=..;q=..;s=.. */
    private String sign(Map<String, String> f, String q) {
        StringBuilder b = new StringBuilder("cid=").append(f.get("cid"));
        if (!empty(f.get("uid"))) b.append(";uid=").append(f.get("uid")).append(secret);
        for (String name : new String[]{"imei", "city", "ct", "delta"}) {
            if (!empty(f.get(name))) b.append(';').append(name).append('=').append(f.get(name));
        }
        if (!empty(q)) b.append(";q=").append(q).append(";s=").append(f.get("s"));
        return md5(b.toString());
    }

    private static String rsaDecrypt(String s) {
        try {
            byte[] c = Base64.getDecoder().decode(s.replace('-', '+').replace('_', '/'));
            RSAPrivateKey key = (RSAPrivateKey) KEYS.getPrivate();
            byte[] m = new BigInteger(1, c).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
            int i = 0;
            while (i < m.length && m[i] == 0) i++;
            return new String(m, i, m.length - i, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String aes(int mode, String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (empty(s)) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (IllegalArgumentException e) {
                // not a form field (a multipart body)
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String trim(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static KeyPair keys() {
        return KEYS;
    }

    private static KeyPair generateKeys() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
