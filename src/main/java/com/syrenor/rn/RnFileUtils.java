package com.syrenor.rn;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 文件与随机串工具
 */
public class RnFileUtils {

    /**
     * 由小写字母与数字组成的随机串
     */
    public static String generateKey(int length) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
