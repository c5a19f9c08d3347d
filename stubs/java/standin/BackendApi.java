package standin;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in backend endpoints of the link itself: the e-signature of AppService. signinit answers the
 * server's signature of the device random, savepub keeps the user's certificate key (the HKE stand-in's
 * certificate text "...;N=<hex>;E=<hex>"), sign keeps the business text and hands out the text to sign,
 * check verifies the device signature (s^e mod n == first 8 bytes of SHA-256 of the text, mod n).
 */
public final class BackendApi {
    public static final String SIGN_OK = "0000";
    public static final String SIGN_BAD = "0001";

    private static final class Signer {
        String random, text;
        BigInteger n, e;
    }

    private static final Map<String, Signer> SIGNERS = new ConcurrentHashMap<>();

    static void register(Backend b) {
        SIGNERS.clear();
        b.on("apollo/apollo/signinit", call -> {
            String random = required(call, "random");
            Signer s = signer(call);
            s.random = random;
            Map<String, Object> data = new HashMap<>();
            data.put("process", serverSignature(random));
            return data;
        });
        b.on("apollo/apollo/savepub", call -> {
            Signer s = signer(call);
            String cert = new String(Base64.getDecoder().decode(required(call, "pubkey")), StandardCharsets.UTF_8);
            for (String part : cert.split(";")) {
                if (part.startsWith("N=")) s.n = new BigInteger(part.substring(2), 16);
                if (part.startsWith("E=")) s.e = new BigInteger(part.substring(2), 16);
            }
            if (s.n == null || s.e == null) throw new Failure("0", "证书无效");
            Map<String, Object> data = new HashMap<>();
            data.put("status", "1");
            return data;
        });
        b.on("apollo/apollo/sign", call -> {
            Signer s = signer(call);
            s.text = required(call, "data");
            Map<String, Object> data = new HashMap<>();
            data.put("hashdata", hex(sha256(s.text)));
            data.put("signdata", serverSignature(s.text));
            try {
                data.put("jsondata", URLEncoder.encode(s.text, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return data;
        });
        b.on("apollo/apollo/check", call -> {
            Signer s = signer(call);
            String signature = required(call, "signdata");
            Map<String, Object> data = new HashMap<>();
            boolean ok = s.n != null && s.text != null && s.text.equals(call.param("hashdata"));
            if (ok) {
                byte[] digest = sha256(s.text);
                byte[] prefix = new byte[8];
                System.arraycopy(digest, 0, prefix, 0, 8);
                BigInteger h = new BigInteger(1, prefix).mod(s.n);
                ok = new BigInteger(signature, 16).modPow(s.e, s.n).equals(h);
            }
            data.put("resultCode", ok ? SIGN_OK : SIGN_BAD);
            data.put("resultMsg", ok ? "验签成功" : "验签失败");
            return data;
        });
    }

    private static Signer signer(Call call) throws Failure {
        if (call.uid() == null) throw new Failure("601", "请先登录");
        return SIGNERS.computeIfAbsent(call.uid(), k -> new Signer());
    }

    private static String required(Call call, String name) throws Failure {
        String v = call.param(name);
        if (v == null || v.isEmpty()) throw new Failure("0", "缺少参数 " + name);
        return v;
    }

    private static String serverSignature(String text) {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(Backend.keys().getPrivate());
            sig.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sig.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
