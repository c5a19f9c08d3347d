package com.symetor.crypto.tp.tool;

import java.io.IOException;

/**
 * 密码安全工具类接口说明
 *
 */
public interface CryptoTool {

	/**
	 * 验证应用的有效性。
	 *
	 * 验证失败，加解密及摘要接口都返回null，也不抛异常。
	 *
	 * @return true 验证通过，false 验证不成功。
	 */
	boolean verifyApp();

	/**
	 * @desc    获取当前token，当前采用imei号获取
	 *
	 * @return  String
	 * @throws IOException
	 */
	String loadTag() throws IOException;

	/**
	 * These five calls return null until verifyApp has returned true.
	 */
	String encrypt(String str);

	String decrypt(String str);

	String encryptWithKey(String str);

	String decryptWithKey(String str);

	String computeHmac(String str);

	/**
	 * These values are fixed and do not depend on verification.
	 */
	String getBuildCode();

	String getVersion();

	String getKeyType();

	String getAppPackage();
}
