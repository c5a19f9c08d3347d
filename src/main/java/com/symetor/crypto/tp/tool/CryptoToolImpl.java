/*
 * Implements CryptoTool by passing fixed key strings and the caller's text to TpSafeUtils helpers,
 * gated by a static verified flag. verifyApp must run first: it checks the first signing
 * certificate and then the package name, and only a full match sets the flag. Until then encrypt,
 * decrypt, encryptWithKey, decryptWithKey and computeHmac return null. The flag is static, so one
 * successful check on any instance opens every instance in the process. loadTag keeps a device tag
 * in a private file, converting it back with the decryptWithKey key, and writeTag rebuilds that
 * file from the IMEI when it is missing, empty or converts to nothing.
 */
package com.symetor.crypto.tp.tool;

import apollo.uc.ui.EsafeLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 密码安全工具类接口实现。
 */
public class CryptoToolImpl implements CryptoTool {

	/**
	 * true 验证通过
	 */
	private static boolean verified = false;

	private boolean initialized = false;

	/**
	 * 应用程序上下文
	 */
	public Context context;


	/**
	 * The context serves package lookups, the files directory and the telephony service; it is not
	 * checked here, so a null context fails at first use.
	 */
	public CryptoToolImpl(Context context) {
		this.context = context;

	}

	/**
	 * Uses the same key string as encryptWithKey and writeTag but skips the verified check.
	 */
	public String encryptTag(String tag) {
		String key = "edd1c3ed86bb9695d4f8c9baa67c42d8fcba697cd953e79c4f35405cf7a17fcfd5044cc465f475d93023e2642bc170d3efe7bbf253a1079f56c1b1fe4cba89a9daf5c99be65807e39eaedfc794bc45a49761e9419b444a8b018d230a8a78f744f20f987a336642f4c1455603a36006c3a2d825e9b3f2240e8834b9a0e301b59d58b7d3b676828dd5ceef56f45a60db54a30e7da0a5d64b2bca99831428086a9adb30a2feea88e402a6dbd78cc8d77ac97b31023c";

		return aesEncrypt(tag, key);
	}

	/**
	 * Concatenates, in order, the ad output for each of the first apart entries using the
	 * decryptWithKey key; values needs at least apart entries, and apart of zero or less gives an
	 * empty string. For example apart 2 joins the result for values[0] then values[1].
	 */
	public String joinDecrypted(String[] values, int apart) {
		String key = "17d3861678effad2b5a537afb03753b15dc0028ca91bacf2ac61fdb8640fb496a870ea4f06f9a9bac5c6f3c3d20b4723ccf5b25df2d5a8f827c67f3a51445bdc06db674b228fce14d76ae4a1769065372e4c3e76c9295bc4648d020b05f16df654f20fb4e271c7cf5cc53b66150467e51ae3f7d9b2bfb88961762c33d63da8be0f8512feca58fd79b4c51a0b7f4f953390a7c548ef7a4c44d3eeca6ef83ff4e6d7e2a1ebf339ece6e2362038e04d963e6d38134d";

		//Merger
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < apart; i++) {
			String s = values[i];
			String a = aesDecrypt(s, key);
			sb.append(a);
		}
		return sb.toString();
	}

	/**
	 * Same key, salt and call as decrypt, but with no verified check, so it works before
	 * verifyApp.
	 */
	public String decryptTag(String result) {
		String key = "39351a3106b50942d86aca81a2efdb16977915dfb56ff932abde4f5ab1dd6f0a29c5f37de3719a851b07ccef2c2ddf8318ea4aaba08e2bf44cd3b5f5ef4b348d1d8c5eda0822034775c0c0b42d8a437584131aaebc82ff61a72006c73645a1534efa8af68b0b26075621a5b78730374ca13da734c6c7688fadb1e502aeb51702b8a6c088410b70730f4a266a1ad7fe0bb51053035d21418e5989d1489665676144a0e342ff79502daa7d2ceb4ae74b639ba1ac4ca647e24c853789e8c14923f4faa2685cd736f3bce8c41f736316331e72dd6e8f6cf0c162838c4d42da7d59c0747242cb1392957bda061951103b326836408dced6d82a9ffe28b670e3552f856cb55d43c6c78694a75e53bee9e4844eb7d31f3513c34e3676856a7b304a7bbd2400e1412978a5e02b6b33e8c736e0864ad587f7832d08989332f17827c59a866942f0492b21bf4b3f3d8cff9f3776eb6844ccffe35c1077b6b3fe86202ebd981a044f5671144fbb67659c98a5632802b0033ae9e5efed2ce2d3d3b1efc7c22d2711aa91";
		String salt = "bMAhK78e";
		return TpSafeUtils.te(key, salt.getBytes(), result);

	}

	/**
	 * aes加密解密
	 * @param plainText
	 * @param encryptToken
	 * @return
	 */
	private String aesEncrypt(String plainText,String encryptToken){
		return TpSafeUtils.ae(encryptToken,null,plainText);
	}

	private String aesDecrypt(String result,String decryptToken){
		return TpSafeUtils.ad(decryptToken,null,result);
	}

	/**
	 * Null while unverified; otherwise te's result is returned unchanged.
	 */
	public String decrypt(String result) {
		if (!verified) {
			return null;
		}
		String key = "39351a3106b50942d86aca81a2efdb16977915dfb56ff932abde4f5ab1dd6f0a29c5f37de3719a851b07ccef2c2ddf8318ea4aaba08e2bf44cd3b5f5ef4b348d1d8c5eda0822034775c0c0b42d8a437584131aaebc82ff61a72006c73645a1534efa8af68b0b26075621a5b78730374ca13da734c6c7688fadb1e502aeb51702b8a6c088410b70730f4a266a1ad7fe0bb51053035d21418e5989d1489665676144a0e342ff79502daa7d2ceb4ae74b639ba1ac4ca647e24c853789e8c14923f4faa2685cd736f3bce8c41f736316331e72dd6e8f6cf0c162838c4d42da7d59c0747242cb1392957bda061951103b326836408dced6d82a9ffe28b670e3552f856cb55d43c6c78694a75e53bee9e4844eb7d31f3513c34e3676856a7b304a7bbd2400e1412978a5e02b6b33e8c736e0864ad587f7832d08989332f17827c59a866942f0492b21bf4b3f3d8cff9f3776eb6844ccffe35c1077b6b3fe86202ebd981a044f5671144fbb67659c98a5632802b0033ae9e5efed2ce2d3d3b1efc7c22d2711aa91";
		String salt = "bMAhK78e";
		return TpSafeUtils.te(key, salt.getBytes(), result);
	}

	public String encrypt(String plainText) {
		if (!verified) {
			return null;
		}
		// This key string differs from those of every other method here.
		String key = "9cac859de1ab4f2fcb9a863bb7d34aabb3fb4d91958411c2ac3af3bdb58470e90c1127853f412ed8cae85f101f1a0e9d2591cf4e84d903165727e8ca8a5a64992715c1a2f512ac8df7b37063552210568abeebb733d49be94c45416b358a932ed1ad57df68fcabe37ed6ba64341e80bc19a672997d6cc7c49167d29b6df0741780c69b5e43796d291d1d607ce3e342b49516d71c3b41a93b0b84ab22314b985b5ec68acd72633fb62447507959cac33c9133e391";
		return TpSafeUtils.ae(key, null, plainText);
	}

	/**
	 * Shares its key string with writeTag, which writes the tag file in this form.
	 */
	public String encryptWithKey(String plainText) {
		if (!verified) {
			return null;
		}
		String key = "edd1c3ed86bb9695d4f8c9baa67c42d8fcba697cd953e79c4f35405cf7a17fcfd5044cc465f475d93023e2642bc170d3efe7bbf253a1079f56c1b1fe4cba89a9daf5c99be65807e39eaedfc794bc45a49761e9419b444a8b018d230a8a78f744f20f987a336642f4c1455603a36006c3a2d825e9b3f2240e8834b9a0e301b59d58b7d3b676828dd5ceef56f45a60db54a30e7da0a5d64b2bca99831428086a9adb30a2feea88e402a6dbd78cc8d77ac97b31023c";
		return TpSafeUtils.ae(key, null, plainText);
	}

	/**
	 * Shares its key string with joinDecrypted and with loadTag's read of the tag file.
	 */
	public String decryptWithKey(String cipherText) {
		if (!verified) {
			return null;
		}
		String key = "17d3861678effad2b5a537afb03753b15dc0028ca91bacf2ac61fdb8640fb496a870ea4f06f9a9bac5c6f3c3d20b4723ccf5b25df2d5a8f827c67f3a51445bdc06db674b228fce14d76ae4a1769065372e4c3e76c9295bc4648d020b05f16df654f20fb4e271c7cf5cc53b66150467e51ae3f7d9b2bfb88961762c33d63da8be0f8512feca58fd79b4c51a0b7f4f953390a7c548ef7a4c44d3eeca6ef83ff4e6d7e2a1ebf339ece6e2362038e04d963e6d38134d";
		return TpSafeUtils.ad(key, null, cipherText);
	}

	public String computeHmac(String data) {
		if (!verified) {
			return null;
		}
		// The key for hm is a separate short string, unrelated to the other keys.
		String key = "Rq6Gb3+GHCEGqXh6K0ys/zavfH0=";
		return TpSafeUtils.hm(key, data);
	}

	public String getVersion() {
		return "2.4.0";
	}

	/**
	 * Runs the signature check before the package check; either failure clears verified and
	 * returns false.
	 */
	public boolean verifyApp() {
		boolean result = false;

		/**
		 * 获得app签名。
		 */

		String pkgName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);
			// Only the first signature is compared; an empty array throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			Signature[] sigs = pi.signatures;

			/**
			 * 取第一个签名进行比对。
			 */
			int sigB64 = TpSafeUtils.sc("Jf3G22WvNpg2poZcOUWlM+VXsow="
					, sigs[0].toCharsString());
			// Any nonzero result from sc counts as a mismatch.
			if (sigB64 != 0) {
				verified = false;
				return false;
			}

			/**
			 * 如果包名不是com.example.hostapp，验证就不能通过。
			 */
			if (!pkgName.equals("com.example.hostapp")) {
				verified = false;
				return false;
			}
			// Only this path sets the static flag, which every instance then reads.
			verified = true;
			result = true;

		} catch (PackageManager.NameNotFoundException e1) {
			// A missing package only prints the trace: result stays false and verified keeps
			// whatever value an earlier call left.
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	public String getBuildCode() {
		return "0760";
	}

	@Override
	public String getKeyType() {
		return "01";
	}

    @Override
    public String getAppPackage() {
        // Matches the package name that verifyApp requires.
        return "com.example.hostapp";
    }

    /**
     * Returns the plain device tag, from the stored form when it converts to something non-empty
     * and freshly computed otherwise; I/O errors propagate as IOException.
     */
    @Override
	public String loadTag() throws IOException {
		String imeiTag = null;
		String filePath = context.getFilesDir().getAbsolutePath();
		EsafeLogger.log("filePath: " + filePath);
		// The fixed file name in the private files directory is the File that writeTag also
		// receives.
		File file = new File(filePath + File.separator + "ccb_esafe_dt");
		// 文件是否存在，不存在就创建此文件并写入加密后的itme信息
		boolean exist = file.exists();
		EsafeLogger.log("file.exists() result: " + exist);
		if (exist) {
			FileInputStream fis;
			fis = new FileInputStream(file);
			StringBuffer sbuffer = new StringBuffer();
			String line = null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			if (fis != null) {
				// Lines are joined without separators, so a value split across lines comes back as
				// one string.
				while ((line = reader.readLine()) != null) {
					sbuffer = sbuffer.append(line);
				}
				reader.close();
				if (sbuffer.length() > 0) {
					String enc_tag = sbuffer.toString();
					EsafeLogger.log("read enc_tag: " + enc_tag);
					String key = "17d3861678effad2b5a537afb03753b15dc0028ca91bacf2ac61fdb8640fb496a870ea4f06f9a9bac5c6f3c3d20b4723ccf5b25df2d5a8f827c67f3a51445bdc06db674b228fce14d76ae4a1769065372e4c3e76c9295bc4648d020b05f16df654f20fb4e271c7cf5cc53b66150467e51ae3f7d9b2bfb88961762c33d63da8be0f8512feca58fd79b4c51a0b7f4f953390a7c548ef7a4c44d3eeca6ef83ff4e6d7e2a1ebf339ece6e2362038e04d963e6d38134d";
					imeiTag = TpSafeUtils.ad(key, null, enc_tag);
					// A null or empty result from ad makes writeTag rebuild the file, and the
					// fresh plain tag is returned instead.
					if (imeiTag == null || TextUtils.isEmpty(imeiTag)) {
						imeiTag = writeTag(file);
					}
					EsafeLogger.log("decrypt enc_tag tag done");
					return imeiTag;
				} else {
					// An empty file is handled the same way as a missing one.
					imeiTag = writeTag(file);
					EsafeLogger.log("decrypt enc_tag tag done");
					return imeiTag;
				}
			} else {
				if (reader != null) {
					reader.close();
				}
				if (fis != null) {
					fis.close();
				}
			}

		} else {
			imeiTag = writeTag(file);
		}
		return imeiTag;
	}


	/**
	 * @desc    将设备标识加密后保存到文件中
	 *
	 * @param file
	 * @return  String
	 * @throws IOException
	 */
	private String writeTag(File file) throws IOException {
		// Deleting and recreating discards any earlier content before the new value is written.
		if(file.exists()){
			file.delete();
			file.createNewFile();
		}else{
			file.createNewFile();
		}

		// The plain tag is what gets returned; only ae's output reaches the file.
		String imeiTag = getDeviceTag();
		String key = "edd1c3ed86bb9695d4f8c9baa67c42d8fcba697cd953e79c4f35405cf7a17fcfd5044cc465f475d93023e2642bc170d3efe7bbf253a1079f56c1b1fe4cba89a9daf5c99be65807e39eaedfc794bc45a49761e9419b444a8b018d230a8a78f744f20f987a336642f4c1455603a36006c3a2d825e9b3f2240e8834b9a0e301b59d58b7d3b676828dd5ceef56f45a60db54a30e7da0a5d64b2bca99831428086a9adb30a2feea88e402a6dbd78cc8d77ac97b31023c";
		String enc_tag = TpSafeUtils.ae(key, null, imeiTag);
		EsafeLogger.log("localEncrypt tag: " + enc_tag);
		FileOutputStream fos = new FileOutputStream(file);
		// getBytes uses the platform default charset, the same default InputStreamReader uses in
		// loadTag.
		fos.write(enc_tag.getBytes());
		if (fos != null) {
			fos.close();
		}
		EsafeLogger.log("Write file success");
		return imeiTag;
	}


	/**
	 * 由设备IMEI计算设备标识。
	 */
	private String getDeviceTag() {
		// getDeviceId needs the READ_PHONE_STATE permission; a SecurityException from it is not
		// caught here.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String imei = tm.getDeviceId();
		// A missing IMEI is only logged; hs still receives the null or empty value.
		if(imei == null || TextUtils.isEmpty(imei)){
			EsafeLogger.log("getDeviceTag: imei is null");
		}

		String imeiTag = TpSafeUtils.hs(imei);

		EsafeLogger.log("getDeviceTag tag computed");
		return imeiTag;
	}

}
