/*
 * Computes MD5 digests of files as uppercase hexadecimal text. getFileMd5 streams the file through
 * MessageDigest in 1024-byte blocks and passes the 16-byte digest to byteArrayToHex. Both methods
 * log any exception and return null instead of propagating it.
 */
package com.misarel.everisk.loaderUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5{
	
	public String getFileMd5(String filePath) {
		String value = null;   
		InputStream in = null;
		byte[] buffer = new byte[1024];
		int len;
		try {
			if(null == filePath || "" == filePath || "".equals(filePath)){
				Utils.throwException(-101101, "file path is null");
			}
			in = new FileInputStream(filePath);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			value = byteArrayToHex(digest.digest());
		} catch (Exception e) {
			LogS.e(e);
		} finally{
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				LogS.e(e);
			}
		}
		return value;  
	}
	
	public String byteArrayToHex(byte[] byteArray) {
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F' };   
		char[] resultCharArray = null;
		try {
			if(null == byteArray){
				Utils.throwException(-101006, "printable byteArray in HEX is null");
			}
			resultCharArray =new char[byteArray.length * 2];   
			int index = 0;  
			for (byte b : byteArray) {   
				// The high nibble comes first. Byte 0xA7 (-89) yields hexDigits[10] = 'A', then
				// hexDigits[7] = '7'. The & 0xf drops the sign bits that >>> keeps for negative
				// bytes.
				resultCharArray[index++] = hexDigits[b>>> 4 & 0xf];   
				resultCharArray[index++] = hexDigits[b& 0xf];   
			}
		} catch (Exception e) {
			LogS.e(e);
			return null;
		}
		return new String(resultCharArray);   
	} 
}
