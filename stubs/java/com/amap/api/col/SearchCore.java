// Stand-in for the map search SDK (not served): the network half of the search services. It asks the search server over HTTP
// (base URL from SharedPreferences "amap"/"search_url", a stand-in server in tests) and reads its JSON.
package com.amap.api.col;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.O000000o;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchCore {
    public static final int SUCCESS = 1000;
    public static final String DEFAULT_URL = "https://restapi.amap.com/v3/";
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "amap-search");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Context context;

    public SearchCore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put(kv[i], kv[i + 1]);
        return m;
    }

    protected JSONObject get(String path, Map<String, String> params) throws O000000o {
        String base = context.getSharedPreferences("amap", Context.MODE_PRIVATE).getString("search_url", DEFAULT_URL);
        try {
            StringBuilder url = new StringBuilder(base).append(path).append('?');
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            url.append("language=").append(SdkConfig.getInstance().getLanguage());
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            c.setConnectTimeout(SdkConfig.getInstance().getConnectionTimeout());
            c.setReadTimeout(SdkConfig.getInstance().getSoTimeout());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                c.disconnect();
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            if (!"1".equals(json.optString("status"))) {
                throw new O000000o(json.optString("info"), json.optInt("infocode", 1900));
            }
            return json;
        } catch (O000000o e) {
            throw e;
        } catch (Exception e) {
            throw new O000000o("http或socket连接失败 - ConnectionException", 1806);
        }
    }

    protected static void work(Runnable r) {
        WORKER.execute(r);
    }

    protected static void post(Runnable r) {
        MAIN.post(r);
    }

    protected static String location(LatLonPoint p) {
        return p.getLongitude() + "," + p.getLatitude();
    }

    protected static LatLonPoint point(String lonLat) {
        String[] s = lonLat.split(",");
        return new LatLonPoint(Double.parseDouble(s[1]), Double.parseDouble(s[0]));
    }

    protected static ArrayList<PoiItem> pois(JSONArray a) {
        ArrayList<PoiItem> list = new ArrayList<PoiItem>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            PoiItem p = new PoiItem(o.optString("id"), point(o.optString("location")), o.optString("name"), o.optString("address"));
            p.setCityCode(o.optString("citycode"));
            p.setCityName(o.optString("cityname"));
            p.setTypeDes(o.optString("type"));
            p.setDistance(o.optInt("distance", -1));
            list.add(p);
        }
        return list;
    }
}
