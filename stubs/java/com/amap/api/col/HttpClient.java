// Stand-in for the map SDK (not served): the SDK's HTTP client, over HttpURLConnection. A request with a body is a POST.
// The JVM's proxy settings (http.proxyHost / http.proxyPort) apply, which is how tests point it at this machine.
package com.amap.api.col;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClient {
    private final boolean https;

    private HttpClient(boolean https) {
        this.https = https;
    }

    public static HttpClient create(boolean https) {
        return new HttpClient(https);
    }

    public byte[] execute(BaseRequest request) throws HttpException {
        try {
            StringBuilder url = new StringBuilder(request.getUrl());
            if (request.getParams() != null) {
                for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                    url.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setConnectTimeout(20000);
            c.setReadTimeout(20000);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> e : request.getHeaders().entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            }
            byte[] body = request.getBody();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            if (c.getResponseCode() != 200) throw new HttpException("http " + c.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                c.disconnect();
            }
            return out.toByteArray();
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e.toString());
        }
    }
}
