/*
 * Sends a multipart/form-data POST carrying headers, text fields and files over HttpURLConnection
 * and returns the response body as a string. upload sets the shared boundary. postMultipart then
 * opens the connection, writes the parts in order followed by the closing delimiter, and reads the
 * reply; any failure is printed and turned into the string "error". uploadAsync runs the same call
 * through an AsyncTask on a single-thread executor, so queued uploads run one at a time, and
 * reports the result to UploadCallback.
 */
package apollo.uc.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

public class MultipartUploader {

    //网络超时时限
    private static int timeoutMs = 30 * 1000;
    //分割线(boundary) char数组
    private static char[] boundaryChars = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    //分割线(boundary)字符串
    private static String boundary;
    //线程池
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface UploadCallback {

        void onStart();

        void onProgress(Object[] values);

        void onSuccess(String message);

    }

    public static String upload(String url, Map<String, String> headers,
                                 Map<String, String> params, Map<String, File> files) throws Exception {
        // The boundary must be set before openConnection, which puts it into the Content-Type
        // header the server uses to split the body.
        boundary = generateBoundary();
        return postMultipart(url, headers, params, files);
    }

    private static String postMultipart(String url, Map<String, String> headers,
                                        Map<String, String> params, Map<String, File> files) throws Exception {
        // Stays "error" whenever anything in the try block throws, including a non-200 reply from
        // readResponse, so callers get this string instead of an exception.
        String resultMessage = "error";
        HttpURLConnection conn = null;
        DataOutputStream outputStream = null;
        try {
            conn = openConnection(url);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Besides being written into the body by writeHeaders below, each header is
                    // set as a request property here.
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // getOutputStream connects, so every request property has to be set before this line.
            outputStream = new DataOutputStream(conn.getOutputStream());
            writeHeaders(outputStream, headers);
            writeFormFields(outputStream, params);
            writeFileParts(outputStream, files);
            //结尾分割线
            // The closing delimiter is the boundary with a trailing "--". Without it the server
            // cannot tell where the last part ends.
            outputStream.writeBytes("--" + boundary + "--");
            outputStream.writeBytes("\r\n");
            outputStream.flush();

            resultMessage = readResponse(conn);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {

                }
            }
        }

        return resultMessage;
    }

    private static String generateBoundary() {
        // Generated only while the field is empty, so after the first call every request in the
        // process reuses the same boundary.
        if (TextUtils.isEmpty(boundary)) {
            Random r = new Random();
            // The length is 12 plus 0 to 8, so 12 to 20 random characters from the 64-character
            // set follow the fixed prefix.
            char[] chars = new char[12 + r.nextInt(9)];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = boundaryChars[r.nextInt(boundaryChars.length)];
            }
            boundary = "AndroidFormBoundary" + new String(chars);
        }
        return boundary;
    }

    private static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = null;
        final URL uri = new URL(url);
        // The scheme is upper-cased before comparing, so "https" and "HTTPS" both take this
        // branch.
        if (uri.getProtocol().toUpperCase().equals("HTTPS")) {
            // 使用系统默认的证书校验
            trustAllCertificates();

            // Before this, trustAllCertificates installs a default TLS socket factory built from
            // the platform's default trust managers.
            HttpsURLConnection https = (HttpsURLConnection) uri.openConnection();
            // 使用系统默认的域名校验
            https.setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
            conn = https;
        } else {
            conn = (HttpURLConnection) uri.openConnection();
        }

        // doOutput enables a request body, and useCaches false keeps the response from being
        // served from a cache.
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setRequestProperty("User-Agent", "Android Client Agent");

        return conn;
    }

    private static void writeHeaders(DataOutputStream outputStream,
                                     Map<String, String> headers) throws IOException {
        if (headers == null || headers.isEmpty()) return;

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Each header becomes a "key:value" line ending in CRLF, written before the first
            // boundary.
            outputStream.writeBytes(key + ":" + value);
            outputStream.writeBytes("\r\n");
        }

    }

    private static void writeFormFields(DataOutputStream outputStream,
                                        Map<String, String> params) throws IOException {
        if (params == null || params.isEmpty()) return;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Each field becomes one part: a delimiter line, a Content-Disposition naming the
            // field, a blank line, the UTF-8 value and CRLF. A null value throws here, and the
            // whole upload then returns "error".
            outputStream.writeBytes("--" + boundary);
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"");
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes("\r\n");
            // The value is written as UTF-8 bytes because writeBytes keeps only the low byte of
            // each char.
            outputStream.write(value.getBytes("UTF-8"));
            outputStream.writeBytes("\r\n");
        }

    }

    private static void writeFileParts(DataOutputStream outputStream,
                                       Map<String, File> fileMap) throws IOException {
        if (fileMap == null || fileMap.isEmpty()) return;

        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            File file = entry.getValue();
            String filename = file.getName();
            //文件名只保留最后12个字符
            if (filename.length() > 12) {
                // Keeps the last 12 characters, so "photo_portrait.jpg" is sent as "portrait.jpg"
                // and the extension survives for content-type guessing.
                filename = filename.substring(filename.length() - 12, filename.length());
            }

            outputStream.writeBytes("--" + boundary);
            outputStream.writeBytes("\r\n");
            outputStream.write(("Content-Disposition: form-data; name=\"" + key
                    + "\"; filename=\"" + filename + "\"").getBytes("UTF-8"));
            outputStream.writeBytes("\r\n");
            // guessContentTypeFromName works from the extension and can return null, in which case
            // the text "null" is written.
            outputStream.writeBytes("Content-Type: " + URLConnection.guessContentTypeFromName(filename));
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes("\r\n");

            InputStream is = null;
            try {
                is = new FileInputStream(entry.getValue());
                // Copies the file into the request body in 4 KB chunks until read returns -1.
                byte[] buffer = new byte[1024 * 4];
                int n = -1;
                while ((n = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, n);
                }
                is.close();
                outputStream.writeBytes("\r\n");
                outputStream.flush();
            } catch (IOException e) {
                // 写入失败的文件直接跳过
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {

                    }
                }
            }

        }

    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        // Any status other than 200, including other 2xx codes, throws, and postMultipart turns
        // that into "error".
        if (code != 200) {
            throw new IOException("error");
        }
        String resultMessage = readStream(conn.getInputStream());
        return resultMessage;
    }


    private static String readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int i;
        while ((i = stream.read()) != -1) {
            outputStream.write(i);
        }
        // toString decodes the collected bytes with the platform default charset.
        return outputStream.toString();
    }

    public static void uploadAsync(final String url, final HashMap<String, String> headers,
                                   final HashMap<String, String> params, final HashMap<String, File> files,
                                   final UploadCallback callback) {
        // onPreExecute and onPostExecute run on the main thread, and doInBackground runs on the
        // single-thread executor.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onProgressUpdate(Object[] values) {
                super.onProgressUpdate(values);
                if (callback != null) {
                    callback.onProgress(values);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            protected Object doInBackground(Object[] args) {
                // upload already returns "error" on failure, so res is a String in every case and
                // onSuccess receives either the body or "error".
                Object res = "error";
                try {
                    res = MultipartUploader.upload(url, headers, params, files);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                if (callback != null && result instanceof String) {
                    callback.onSuccess((String) result);
                }
            }
        }.executeOnExecutor(executor);
    }

    public static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's default hostname verifier, so hosts are checked as in an
            // ordinary HTTPS connection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static void trustAllCertificates() {
        try {
            final TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default trusted
            // certificates.
            factory.init((KeyStore) null);

            final SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), new SecureRandom());

            // This replaces the default socket factory for every HttpsURLConnection in the
            // process, not only this uploader's.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
