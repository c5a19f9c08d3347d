// Stand-in for the map search server (not served): a loopback HTTP server (com.sun.net.httpserver) that answers
// the search services' geocode, reverse geocode, keyword / nearby POI and driving, walking, riding and bus route
// requests from a small place table it holds. start() points the app at it (SharedPreferences "amap"/"search_url").
package standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapSearchServer {
    static final class Place {
        final String id, name, address, city, cityCode, adCode, type;
        final double lon, lat;

        Place(String id, String name, String address, String city, String cityCode, String adCode, String type,
              double lon, double lat) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.city = city;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.type = type;
            this.lon = lon;
            this.lat = lat;
        }
    }

    private final List<Place> places = new ArrayList<Place>();
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private MapSearchServer() throws Exception {
        places.add(new Place("B000A8UIN8", "天安门广场", "北京市东城区东长安街", "北京市", "010", "110101", "风景名胜", 116.397755, 39.903179));
        places.add(new Place("B000A83M61", "北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "010", "110101", "交通设施服务", 116.427287, 39.902786));
        places.add(new Place("B000A7BM4H", "王府井百货大楼", "北京市东城区王府井大街255号", "北京市", "010", "110101", "购物服务", 116.410847, 39.913939));
        places.add(new Place("B000A8UIN9", "故宫博物院", "北京市东城区景山前街4号", "北京市", "010", "110101", "风景名胜", 116.397029, 39.917839));
        places.add(new Place("B000A7O1CU", "国家大剧院", "北京市西城区西长安街2号", "北京市", "010", "110102", "科教文化服务", 116.389603, 39.903966));
        places.add(new Place("B00155LCB4", "上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "021", "310112", "交通设施服务", 121.320081, 31.193964));
        places.add(new Place("B00155G3JR", "东方明珠", "上海市浦东新区世纪大道1号", "上海市", "021", "310115", "风景名胜", 121.499740, 31.239853));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                answer(ex);
            }
        });
        server.start();
    }

    public static MapSearchServer start(Context context) {
        try {
            MapSearchServer s = new MapSearchServer();
            context.getSharedPreferences("amap", Context.MODE_PRIVATE).edit().putString("search_url", s.url()).commit();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Paths of the requests answered so far, with their query. */
    public List<String> requests() {
        return requests;
    }

    private boolean stopped;

    public synchronized void stop() {
        if (!stopped) server.stop(0);
        stopped = true;
    }

    private void answer(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            requests.add(path + "?" + ex.getRequestURI().getRawQuery());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JSONObject out;
            if (path.equals("geocode/geo")) out = geocode(q);
            else if (path.equals("geocode/regeo")) out = regeocode(q);
            else if (path.equals("place/text") || path.equals("place/around")) out = places(q, path.equals("place/around"));
            else if (path.equals("direction/driving")) out = route(q, 10);
            else if (path.equals("direction/walking")) out = route(q, 1.25);
            else if (path.equals("direction/bicycling")) out = route(q, 4);
            else if (path.equals("direction/transit/integrated")) out = route(q, 6);
            else out = failure("UNKNOWN_PATH", 20003);
            byte[] body = out.toString().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("status", "1").put("info", "OK").put("infocode", "10000");
    }

    private static JSONObject failure(String info, int code) throws Exception {
        return new JSONObject().put("status", "0").put("info", info).put("infocode", String.valueOf(code));
    }

    private static double[] lonLat(String s) {
        String[] p = s.split(",");
        return new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    /** Great-circle metres. */
    static double metres(double lon1, double lat1, double lon2, double lat2) {
        double la1 = Math.toRadians(lat1), la2 = Math.toRadians(lat2), dla = la2 - la1, dlo = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private boolean inCity(Place p, String city) {
        return city == null || city.isEmpty() || city.equals(p.cityCode) || city.equals(p.adCode) || p.city.startsWith(city);
    }

    private JSONObject poi(Place p, int distance) throws Exception {
        JSONObject o = new JSONObject().put("id", p.id).put("name", p.name).put("address", p.address)
                .put("location", p.lon + "," + p.lat).put("citycode", p.cityCode).put("cityname", p.city).put("type", p.type);
        if (distance >= 0) o.put("distance", distance);
        return o;
    }

    private JSONObject geocode(Map<String, String> q) throws Exception {
        String address = q.get("address");
        if (address == null || address.isEmpty()) return failure("INVALID_PARAMS", 20000);
        JSONArray found = new JSONArray();
        for (Place p : places) {
            if (inCity(p, q.get("city")) && (p.name.contains(address) || p.address.contains(address) || address.contains(p.name))) {
                found.put(new JSONObject().put("formatted_address", p.address).put("city", p.city).put("adcode", p.adCode)
                        .put("location", p.lon + "," + p.lat));
            }
        }
        return ok().put("count", String.valueOf(found.length())).put("geocodes", found);
    }

    private List<Place> near(double[] at, double radius) {
        List<Place> list = new ArrayList<Place>();
        for (Place p : places) if (metres(at[0], at[1], p.lon, p.lat) <= radius) list.add(p);
        final double[] c = at;
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(metres(c[0], c[1], a.lon, a.lat), metres(c[0], c[1], b.lon, b.lat));
            }
        });
        return list;
    }

    private JSONObject regeocode(Map<String, String> q) throws Exception {
        if (q.get("location") == null) return failure("INVALID_PARAMS", 20000);
        double[] at = lonLat(q.get("location"));
        double radius = q.containsKey("radius") ? Double.parseDouble(q.get("radius")) : 1000;
        List<Place> list = near(at, radius);
        JSONObject r = new JSONObject();
        JSONArray pois = new JSONArray();
        for (Place p : list) pois.put(poi(p, (int) metres(at[0], at[1], p.lon, p.lat)));
        if (!list.isEmpty()) {
            Place p = list.get(0);
            r.put("formatted_address", p.address).put("city", p.city).put("citycode", p.cityCode);
        } else {
            r.put("formatted_address", "").put("city", "").put("citycode", "");
        }
        return ok().put("regeocode", r.put("pois", pois));
    }

    private JSONObject places(Map<String, String> q, boolean around) throws Exception {
        String kw = q.get("keywords") == null ? "" : q.get("keywords");
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 0;
        int size = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 20;
        double[] at = around ? lonLat(q.get("location")) : null;
        List<Place> candidates = around ? near(at, Double.parseDouble(q.get("radius"))) : places;
        List<Place> hits = new ArrayList<Place>();
        for (Place p : candidates) {
            if ((kw.isEmpty() || p.name.contains(kw) || p.type.contains(kw)) && (around || inCity(p, q.get("city")))) hits.add(p);
        }
        JSONArray pois = new JSONArray();
        for (int i = page * size; i < Math.min(hits.size(), (page + 1) * size); i++) {
            Place p = hits.get(i);
            pois.put(poi(p, around ? (int) metres(at[0], at[1], p.lon, p.lat) : -1));
        }
        return ok().put("count", String.valueOf(hits.size())).put("pois", pois);
    }

    /** Going on a grid of roads: first north-south, then east-west, at the given metres a second. */
    private JSONObject route(Map<String, String> q, double speed) throws Exception {
        if (q.get("origin") == null || q.get("destination") == null) return failure("INVALID_PARAMS", 20000);
        List<double[]> stops = new ArrayList<double[]>();
        stops.add(lonLat(q.get("origin")));
        if (q.get("waypoints") != null) for (String w : q.get("waypoints").split(";")) stops.add(lonLat(w));
        stops.add(lonLat(q.get("destination")));
        double d = 0;
        for (int i = 1; i < stops.size(); i++) {
            double[] a = stops.get(i - 1), b = stops.get(i);
            d += metres(a[0], a[1], a[0], b[1]) + metres(a[0], b[1], b[0], b[1]);
        }
        JSONArray paths = new JSONArray().put(new JSONObject().put("distance", Math.round(d)).put("duration", Math.round(d / speed)));
        return ok().put("route", new JSONObject().put("paths", paths));
    }
}
