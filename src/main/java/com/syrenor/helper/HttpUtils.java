/*
 * Runs blocking HTTP requests through HttpURLConnection and reports results through a Callback.
 * head() sends a HEAD request with 5-second connect and read timeouts and passes the status code
 * to success. download() reports the content length, streams the body into path/filename in 1 KB
 * chunks with a progress call after each chunk, then calls success. Any exception leads to
 * failed() instead.
 */
package com.syrenor.helper;

import com.pelneto.core.service_component.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public interface  Callback{
        public void length(int length);
        public void progress(int currentLength, int percent);
        public void success(int code);
        public void failed();
    }

    public static void head (String url,final Callback callback) {
        try {

            URL Url = new URL(url);
            HttpURLConnection connection = (HttpURLConnection)Url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            connection.setRequestMethod("HEAD");
            connection.connect();

            // success receives whatever status the server returns, including error codes such as
            // 404; failed is called only when an exception is thrown.
            callback.success( connection.getResponseCode());

        }catch(Exception e){
            callback.failed();
        }
    }

    public static void download(String url, String path, String filename,final Callback callback) {

        InputStream is = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;

        try {
            URL Url = new URL(url);
            HttpURLConnection connection = (HttpURLConnection)Url.openConnection();
            connection.connect();

            int contentLength =  connection.getContentLength();
            callback.length(contentLength);

            is = connection.getInputStream();
            bis = new BufferedInputStream(is);

            File f = new File(path);
            if (!f.exists()) {
                // The target directory is created before the output file is opened.
                f.mkdir();
            }

            File file = new File(path, filename);
            fos = new FileOutputStream(file);

            int len = 0;
            int totalBytes = 0;
            byte[] buffer = new byte[1024];

            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                totalBytes += len;

                // The percentage comes from the bytes written so far and the reported length, e.g.
                // 512 of 2048 bytes gives 25.0 and progress(512, 25).
                float percent = ((float)totalBytes/contentLength)*100;

                callback.progress( totalBytes,(int)percent);
            }
            callback.success(200);

        } catch (Exception e) {
            // An exception at any stage, including while connecting, reading or writing, ends in
            // failed() and skips success.
            callback.failed();
            LogUtils.e("callback.failed.Exception====" + e.toString());
        } finally {
            // Each close is attempted on its own and its errors are ignored, so a failed close
            // doesn't stop the others.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
