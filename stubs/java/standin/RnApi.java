package standin;

import com.syrenor.helper.RnPatchResult;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the React Native patch server at RnPatchResult.PATCH_INFO_URL (a fixed address that can't be had).
 * Its patch check "athena-web/version/fix" runs on the backend stand-in; the process's proxy setting sends that
 * one host to the backend stand-in, all others go direct. A published bundle version is a zip ("bundle/" with
 * "index.android.bundle") in a temp folder, served by a small loopback file server; the check compares the
 * app's bundle version with the newest published one: newer → operation 1 with the zip's url and MD5,
 * withdrawn → operation 2 (delete), else 0.
 */
public final class RnApi {
    private static final File DIR = tempDir();
    private static final Map<Integer, File> ZIPS = new HashMap<>();
    private static final Map<Integer, String> MD5S = new HashMap<>();
    private static volatile int downloads;
    private static HttpServer files;
    private static ProxySelector DIRECT;
    private static volatile URI backend;
    private static boolean withdrawn;

    static synchronized void register(Backend b) {
        ZIPS.clear();
        MD5S.clear();
        withdrawn = false;
        downloads = 0;
        final URI fixed = URI.create(RnPatchResult.PATCH_INFO_URL);
        backend = URI.create(b.url());
        if (DIRECT == null) {
            DIRECT = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    if (fixed.getHost().equals(uri.getHost()) && fixed.getPort() == uri.getPort()) {
                        return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(backend.getHost(), backend.getPort())));
                    }
                    return DIRECT.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                }
            });
        }
        b.on(fixed.getPath(), call -> {
            Map<String, Object> version = new HashMap<>();
            int newest = newest();
            if (withdrawn) {
                version.put("operation", "2");
            } else if (newest > Integer.parseInt(call.param("version"))) {
                File zip = ZIPS.get(newest);
                version.put("operation", "1");
                version.put("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/" + zip.getName());
                version.put("fileMd5", MD5S.get(newest));
                version.put("lastVerison", String.valueOf(newest));
                version.put("gray", "100");
            } else {
                version.put("operation", "0");
            }
            return Collections.singletonMap("version", version);
        });
        startFiles();
    }

    /** publishes a bundle version, its MD5 taken now; returns its zip, as the file server holds it */
    public static synchronized File publish(int version, String bundleJs) throws IOException {
        File zip = new File(DIR, "bundle-" + version + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("bundle/index.android.bundle"));
            out.write(bundleJs.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        ZIPS.put(version, zip);
        MD5S.put(version, md5(zip));
        withdrawn = false;
        return zip;
    }

    /** withdraws every published version: the next check tells the app to delete its bundle */
    public static synchronized void withdraw() {
        ZIPS.clear();
        withdrawn = true;
    }

    /** how many downloads the file server has answered */
    public static int downloads() {
        return downloads;
    }

    private static int newest() {
        int newest = -1;
        for (int v : ZIPS.keySet()) newest = Math.max(newest, v);
        return newest;
    }

    private static void startFiles() {
        if (files != null) return;
        try {
            files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        files.createContext("/", ex -> {
            File f = new File(DIR, new File(ex.getRequestURI().getPath()).getName());
            byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            ex.sendResponseHeaders(f.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            downloads++;
        });
        files.start();
    }

    private static String md5(File f) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static File tempDir() {
        try {
            return Files.createTempDirectory("rn-bundles").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
