// Stand-in for the map SDK's data collector server (not served): a loopback HTTP server that takes the collection
// uploads (gzipped chunks, each a 4-byte big-endian length and its bytes), keeps the chunks it could read and
// answers "true", or "false" for a body it cannot read. The uploader names a fixed host, so start() sets the JVM's
// HTTP proxy settings to this server; stop() clears them.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class CollectorServer {
    private final HttpServer server;
    private final List<String> chunks = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> paths = Collections.synchronizedList(new ArrayList<String>());

    private CollectorServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                answer(ex);
            }
        });
        server.start();
    }

    public static CollectorServer start() {
        try {
            CollectorServer s = new CollectorServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
            System.setProperty("http.nonProxyHosts", "");
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chunks taken so far, as UTF-8 text. */
    public List<String> chunks() {
        return chunks;
    }

    /** Host and path of each upload. */
    public List<String> paths() {
        return paths;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.stop(0);
    }

    private void answer(HttpExchange ex) {
        String reply = "false";
        try {
            paths.add(ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath());
            if ("POST".equals(ex.getRequestMethod()) && "1".equals(ex.getRequestHeaders().getFirst("gzipped"))) {
                List<String> read = new ArrayList<String>();
                try (DataInputStream in = new DataInputStream(new GZIPInputStream(ex.getRequestBody()))) {
                    while (true) {
                        int n;
                        try {
                            n = in.readInt();
                        } catch (EOFException end) {
                            break;
                        }
                        byte[] b = new byte[n];
                        in.readFully(b);
                        read.add(new String(b, "UTF-8"));
                    }
                }
                if (!read.isEmpty()) {
                    chunks.addAll(read);
                    reply = "true";
                }
            }
        } catch (Exception e) {
            reply = "false";
        }
        try {
            byte[] body = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception ignored) {
        } finally {
            ex.close();
        }
    }
}
