package standin;

import android.content.Context;

import com.google.gson.Gson;
import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's file storage server (ConstantsURL.UPLOAD_URL): a loopback HTTP server that
 * takes multipart/form-data posts to "storage/file/upload/" with a non-empty form field "key", keeps
 * each file part it receives and answers {code 200, data: one record per file in the order sent
 * (id, url, originName, type, md5, key)}; "files/&lt;id&gt;" serves a kept file back. start() points
 * SharedPreferences "common"/"upload_url" and ConstantsURL at it.
 */
public final class UploadServer {

    /** One received file. */
    public static final class Stored {
        public final int id;
        public final String field;
        public final String name;
        public final String type;
        public final byte[] data;

        Stored(int id, String field, String name, String type, byte[] data) {
            this.id = id;
            this.field = field;
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    private final HttpServer server;
    private final String url;
    private final List<Stored> files = new ArrayList<>();

    private UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/storage/file/upload/", this::upload);
        server.createContext("/files/", this::download);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static UploadServer start(Context c) {
        try {
            UploadServer s = new UploadServer();
            c.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                    .putString(ConstantsURL.EXTRA_UPLOAD_URL, s.url).commit();
            ConstantsURL.init();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    public synchronized List<Stored> files() {
        return new ArrayList<>(files);
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            reply.put("code", 400);
            reply.put("msg", "multipart/form-data expected");
            send(ex, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = read(ex.getRequestBody());
        byte[] delimiter = ("--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        List<Stored> received = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next;
            if (end - 2 >= headEnd + 4 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            byte[] content = new byte[end - headEnd - 4];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attribute(head, "name");
            String filename = attribute(head, "filename");
            if (filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String partType = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
                }
                received.add(new Stored(0, name, filename, partType, content));
            }
            at = next;
        }
        String key = fields.get("key");
        if (key == null || key.isEmpty()) {
            reply.put("code", 401);
            reply.put("msg", "missing key");
        } else if (received.isEmpty()) {
            reply.put("code", 400);
            reply.put("msg", "no file");
        } else {
            List<Map<String, Object>> data = new ArrayList<>();
            synchronized (this) {
                for (Stored r : received) {
                    Stored s = new Stored(files.size() + 1, r.field, r.name, r.type, r.data);
                    files.add(s);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("id", s.id);
                    info.put("url", url + "files/" + s.id);
                    info.put("originName", s.name);
                    info.put("type", s.type);
                    info.put("md5", md5(s.data));
                    info.put("key", key);
                    info.put("status", "1");
                    data.add(info);
                }
            }
            reply.put("code", 200);
            reply.put("msg", "ok");
            reply.put("data", data);
        }
        send(ex, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Stored found = null;
        synchronized (this) {
            for (Stored s : files) {
                if (path.equals("/files/" + s.id)) found = s;
            }
        }
        if (found == null) {
            send(ex, 404, new byte[0]);
        } else {
            if (found.type != null) ex.getResponseHeaders().set("Content-Type", found.type);
            send(ex, 200, found.data);
        }
    }

    private static String attribute(String head, String name) {
        String marker = "; " + name + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) return null;
        int from = i + marker.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
