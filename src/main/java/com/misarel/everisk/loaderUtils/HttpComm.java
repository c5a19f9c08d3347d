/*
 * Sends one HTTP request and keeps its outcome on the instance. post issues a GET when no body is
 * given, or a POST carrying the bytes, then stores the status in rpsCode and the response body in
 * getData. checkNet runs before any connection is made. Each failing step goes to
 * Utils.throwException with its own negative code. Any Exception reaching the outer catch is
 * logged and makes post return false.
 */
package com.misarel.everisk.loaderUtils;

import android.content.Context;

import com.misarel.andJni.JniLib1512723589;
import com.misarel.everisk.loader.LibProc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONObject;

public class HttpComm {
	
	public static final String TAG = "EveriskLog-Loader:HttpComm";
	private static String hash = "00123456789";

	/**
	 * Holds the last successful response body. It stays {0} until a request succeeds, and a failed
	 * post leaves the earlier value in place.
	 */
	public byte[] getData = {0};
	/**
	 * Starts at 400 and is replaced by the server's status once a response arrives, so it can hold
	 * a non-200 code after a failed post.
	 */
	public int rpsCode = HttpURLConnection.HTTP_BAD_REQUEST;
	public JSONObject ret = new JSONObject();
	
	public HttpComm(){
	}
	
	public static void Init() {
		JniLib1512723589.cV(new Object[]{105});
	}
	
	public boolean post(String url, byte[] putData, int timeout) {
		
		HttpURLConnection conn = null;
		ByteArrayOutputStream bs = null;
		
		OutputStream os = null;
		InputStream is = null;

		try {
			// timeout is in milliseconds; the log shows whole seconds, so 15000 prints as 15.
			LogS.d("hash url is: " +url
					+ " data:[" + (putData == null ? "GET":"POST") + "] timeout:"+ ((int)(timeout/1000)) );
			
			boolean bRet = checkNet();
			
			if(!bRet){
				Utils.throwException(-101113, "network issue, no network connection.errno:[" + RxNetUtils.getNetWorkTypeName(LibProc.myInstance().userContext) + "].");
			}

			// These are process-wide system properties, so the value stays set after this call.
			System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(timeout));
			System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(timeout));

			URL postUrl = null;
			
			try {
				postUrl = new URL(url);
			} catch (MalformedURLException e) {
				Utils.throwException(-101114, "parse URL error:[" + e.getMessage() + "].");
			}
			
			try {
				conn = (HttpURLConnection) postUrl.openConnection();
			} catch (IOException e) {
				Utils.throwException(-101115, "create connection error:[" + e.getMessage() + "].");
			}
			
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			
			try {
				if(null == putData){
					conn.setRequestMethod("GET");
				}else{
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Length", putData.length + "");
					conn.setRequestProperty("Content-Type","application/text");
					conn.setRequestProperty("Charset", "UTF-8");
					os =conn.getOutputStream();
					os.write(putData);
				}
		
				// The body is written before this call, because getResponseCode completes the
				// request.
				rpsCode = conn.getResponseCode();
			
				if (HttpURLConnection.HTTP_OK != rpsCode) {
					Utils.throwException(-101116, "error code from server side:[" + rpsCode + "].");
				}
			
				//http success condition
				bs = new ByteArrayOutputStream();
				is = conn.getInputStream();
			
				byte[] bb = new byte[1024];
				int len = 0;
			
				// Copies the body, at most 1024 bytes per read, until read returns -1.
				while (-1 != (len = is.read(bb, 0, 1024))) {
					bs.write(bb, 0, len);
				}
			
				this.getData = bs.toByteArray();
			} catch (ProtocolException e) {
				Utils.throwException(-101117, "setup http Method error,error msg:[" + e.getMessage() + "].");
			} catch (IOException e) {
				Utils.throwException(-101118, "detect I/O issue,error msg:[" + e.getMessage() + "].");
			}

		} catch (Exception e) {
			LogS.e("description error mesg:" + e.getMessage());
			LogS.e(e);
			
			return false;
		} finally {

		    // Close errors are ignored so they cannot change the return value.
		    try {
		    	if (os != null) {
		    		os.close();
		    	}
		    	if (is != null) {
		    		is.close();
		    	}
		    } catch (IOException e) {
		    }
			
		}

		return true;

	}
	
	public boolean checkNet() {
		return JniLib1512723589.cZ(new Object[]{this, 103});
	}
	public boolean checkNet(Context context) {
		return JniLib1512723589.cZ(new Object[]{this, context, 104});
	}
}
