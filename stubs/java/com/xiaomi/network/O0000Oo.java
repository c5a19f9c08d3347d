// Stand-in for the push SDK's HTTP helper (not served): GET of a URL, answering the body (its one caller sends
// no parameters). The SDK's own host table is preferences "XMHosts": a host listed there
// (host -> "http://127.0.0.1:port") is reached at that address; a host not listed is not resolved.
package com.xiaomi.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

public class O0000Oo {
    public static String O000000o(Context context, String url, List<?> params) throws IOException {
        URL u = new URL(url);
        String base = context.getSharedPreferences("XMHosts", 0).getString(u.getHost(), null);
        if (base == null) {
            throw new UnknownHostException(u.getHost());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + u.getFile()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
