/*
 * Holds the SDK's numeric error codes with their user-facing Chinese messages, plus enums whose
 * integer values encode key usage and key algorithm. getMessage looks a code up in a table filled
 * once at class load.
 */
package cn.com.lorvatix.sdk.hke.util;

import android.util.SparseArray;

public final class CryptoConstants {
    /**
     * These three codes are fields so callers can compare results against them, and the message
     * table reuses them as keys.
     */
    public static int passwordError = 0x1001000C;
    public static int passwordLocked = 0x1001000D;
    public static int passwordRequired = 0x1001000E;

    public enum KeyUsage {
        /**
         * SIGN_AND_ENCRYPT is the bitwise OR of SIGN (0x01) and ENCRYPT (0x02).
         */
        USAGE_NONE(0x00), USAGE_SIGN(0x01), USAGE_ENCRYPT(0x02), USAGE_SIGN_AND_ENCRYPT(0x03);

        private final int value;

        KeyUsage(int usage) {
            value = usage;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum KeyAlgorithm {
        RSA1024(0x00), RSA2048(0x01), SM2(0x02);

        private final int value;

        KeyAlgorithm(int algorithm) {
            this.value = algorithm;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * SparseArray maps int keys without boxing; a repeated put for the same code would overwrite
     * the earlier message.
     */
    private static final SparseArray<String> messages = new SparseArray<>();

    static {
        messages.put(-1, "内部错误");
        messages.put(0x10010001, "参数错误");
        messages.put(0x10010002, "非法的响应数据");
        messages.put(0x10010003, "未授权认证");
        messages.put(0x10010004, "认证Session已过期");
        messages.put(0x10010006, "已下载证书, 不允许重复下载");
        messages.put(0x10010007, "服务器随机数签名验签失败");
        messages.put(0x10020001, "请求公钥签名失败");
        messages.put(0x10010008, "APP内部错误, 请重新启动应用后操作");
        messages.put(0x10010009, "签名报文格式非法");
        messages.put(0x1001000B, "证书已过期, 请重新下载");
        messages.put(passwordError, "密码输入错误");
        messages.put(passwordLocked, "密码锁死");
        messages.put(passwordRequired, "需要使用密码");
        messages.put(0x10020002, "请求公钥获取失败");
        messages.put(0x10020003, "P10生成失败");
        messages.put(0x10020004, "导入证书失败");
        messages.put(0x10020005, "签名操作失败");
        messages.put(0x10020006, "当前不存在证书");
        messages.put(0x10020007, "指定的证书不存在");
        messages.put(0x10020008, "解析本地证书失败");
        messages.put(0x10030001, "网络连接失败");
        messages.put(0x10030002, "SSL连接失败");
        messages.put(0x10030003, "SSL连接验证服务器证书失败");
        messages.put(0x10030004, "发送网络数据失败");
        messages.put(0x10030005, "读取网络数据失败");

        messages.put(0x000C8F46, "InstanceID不匹配");
        messages.put(0x000C8EE5, "身份认证失败,姓名与身份证号不匹配");
        messages.put(0x000C8F3F, "查不到对应的APP");
        messages.put(0x000C8F6D, "查不到手机对应的验证码，此用户可能未通过机构接口提交信息并发送验证码");
    }

    /**
     * Returns null for a code not in the table, so callers must handle an absent message.
     */
    public static String getMessage(int code) {
        return messages.get(code);
    }
}
