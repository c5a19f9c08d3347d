// Stand-in for the app backend's advert config (part of the backend stand-in, see Backend): the advert on show, set by
// publish and taken down by withdraw, and its splash images (normal and big width), drawn when asked for by a small
// loopback file server.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AppApi {
    private static final Pattern IMAGE = Pattern.compile("/ads/(\\w+)_(\\d+)\\.png");
    private static HttpServer files;
    /** advert id and its page, or null when none is on show */
    private static volatile String[] advert;

    private AppApi() {
    }

    static synchronized void register(Backend b) {
        advert = null;
        if (files == null) {
            try {
                files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.createContext("/ads/", ex -> {
                Matcher m = IMAGE.matcher(ex.getRequestURI().getPath());
                byte[] png = m.matches() ? image(m.group(1), Integer.parseInt(m.group(2))) : null;
                ex.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
                try (OutputStream out = ex.getResponseBody()) {
                    if (png != null) out.write(png);
                }
            });
            files.start();
        }
        b.on("apollo/apollo/advertisement/", call -> {
            String[] a = advert;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isvalid", a != null);
            if (a != null) {
                String base = "http://127.0.0.1:" + files.getAddress().getPort() + "/ads/" + a[0];
                Map<String, Object> ads = new LinkedHashMap<>();
                ads.put("url", base + "_720.png");
                ads.put("bigurl", base + "_1440.png");
                ads.put("wideurl", base + "_1080.png");
                ads.put("detailurl", a[1]);
                data.put("adsResult", ads);
            }
            return data;
        });
    }

    /** Puts an advert on show: its id names its images, page is opened by a tap on it. */
    public static void publish(String id, String page) {
        advert = new String[]{id, page};
    }

    public static void withdraw() {
        advert = null;
    }

    /** a 9:16 picture of the given width in a colour worked out from the advert's id */
    private static byte[] image(String id, int width) throws IOException {
        int height = width * 16 / 9;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
