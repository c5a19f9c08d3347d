package standin;

import android.content.Context;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the push server (the real one can't be had): an allot address over HTTP that names
 * a loopback TCP push server, which holds its own RSA key pair and speaks the client's framing,
 * handshake, fast connect, heartbeat, bind/unbind and push (see apollo.uc.ui.PushConnection).
 * start(context) writes its public key and allot address where the client reads them ("mpush.cfg").
 */
public final class PushServer {
    private static final int HANDSHAKE = 2, BIND = 5, UNBIND = 6, FAST_CONNECT = 7, ERROR = 10, OK = 11, PUSH = 15;

    private final KeyPair keys;
    private final ServerSocket server;
    private final HttpServer allot;
    private final SecureRandom random = new SecureRandom();
    /** session id -> {session key, iv, expiry as 8 bytes} */
    private final Map<String, byte[][]> sessions = new ConcurrentHashMap<>();
    /** bound user id -> its connections */
    public final Map<String, List<Client>> bound = new ConcurrentHashMap<>();
    public volatile int handshakes;
    public volatile int fastConnects;

    public final class Client {
        final Socket socket;
        byte[] key;
        byte[] iv;
        String userId;

        Client(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(int cmd, int flags, byte[] body) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(body.length);
            out.writeByte(cmd);
            short cc = 0;
            for (byte b : body) {
                cc += b;
            }
            out.writeShort(cc);
            out.writeByte(flags);
            out.writeInt(0);
            byte[] header = bytes.toByteArray();
            byte lrc = 0;
            for (byte b : header) {
                lrc ^= b;
            }
            OutputStream os = socket.getOutputStream();
            os.write(header);
            os.write(lrc);
            os.write(body);
            os.flush();
        }
    }

    private PushServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        server = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        allot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        allot.createContext("/allot", exchange -> {
            byte[] out = ("127.0.0.1:" + server.getLocalPort()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
    }

    public static PushServer start(Context context) throws Exception {
        PushServer push = new PushServer();
        push.allot.start();
        Thread accept = new Thread(push::acceptLoop, "push-server");
        accept.setDaemon(true);
        accept.start();
        context.getSharedPreferences("mpush.cfg", Context.MODE_PRIVATE).edit()
                .putString("publicKey", Base64.encodeToString(push.keys.getPublic().getEncoded(), Base64.NO_WRAP))
                .putString("allotServer", "http://127.0.0.1:" + push.allot.getAddress().getPort() + "/allot")
                .commit();
        return push;
    }

    public void stop() {
        allot.stop(0);
        try {
            server.close();
        } catch (IOException ignored) {
            // closing
        }
        for (List<Client> clients : bound.values()) {
            for (Client c : clients) {
                try {
                    c.socket.close();
                } catch (IOException ignored) {
                    // closing
                }
            }
        }
    }

    /**
     * Pushes content to every connection bound to the user; false when none is.
     */
    public boolean push(String userId, byte[] content) {
        List<Client> clients = bound.get(userId);
        boolean sent = false;
        if (clients != null) {
            for (Client c : new ArrayList<>(clients)) {
                try {
                    c.send(PUSH, 1, aes(Cipher.ENCRYPT_MODE, c.key, c.iv, content));
                    sent = true;
                } catch (Exception e) {
                    clients.remove(c);
                }
            }
        }
        return sent;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(new Client(socket)), "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Client client) {
        try {
            DataInputStream in = new DataInputStream(client.socket.getInputStream());
            while (true) {
                byte first = in.readByte();
                if (first == -33) {
                    client.socket.getOutputStream().write(-33);
                    continue;
                }
                byte[] header = new byte[13];
                header[0] = first;
                in.readFully(header, 1, 12);
                DataInputStream h = new DataInputStream(new ByteArrayInputStream(header));
                int length = h.readInt();
                int cmd = h.readByte();
                h.readShort();
                int flags = h.readByte();
                byte[] body = new byte[length];
                in.readFully(body);
                handle(client, cmd, flags, body);
            }
        } catch (Exception e) {
            if (client.userId != null && bound.containsKey(client.userId)) {
                bound.get(client.userId).remove(client);
            }
        }
    }

    private void handle(Client client, int cmd, int flags, byte[] body) throws Exception {
        if (cmd == HANDSHAKE) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < body.length; i += 128) {
                plain.write(rsa.doFinal(body, i, 128));
            }
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(plain.toByteArray()));
            readBytes(d);
            readBytes(d);
            readBytes(d);
            readBytes(d);
            byte[] iv = readBytes(d);
            byte[] clientKey = readBytes(d);
            d.readInt();
            int maxHeartbeat = d.readInt();
            byte[] serverKey = new byte[16];
            random.nextBytes(serverKey);
            client.key = new byte[16];
            for (int i = 0; i < 16; i++) {
                client.key[i] = (byte) (clientKey[i] ^ serverKey[i]);
            }
            client.iv = iv;
            String sessionId = Long.toHexString(random.nextLong());
            long expire = System.currentTimeMillis() + 24 * 3600 * 1000L;
            sessions.put(sessionId, new byte[][]{client.key, client.iv});
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(reply);
            writeBytes(out, serverKey);
            out.writeInt(maxHeartbeat);
            writeBytes(out, sessionId.getBytes(StandardCharsets.UTF_8));
            out.writeLong(expire);
            handshakes++;
            client.send(HANDSHAKE, 1, aes(Cipher.ENCRYPT_MODE, clientKey, iv, reply.toByteArray()));
        } else if (cmd == FAST_CONNECT) {
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(body));
            byte[][] session = sessions.get(new String(readBytes(d), StandardCharsets.UTF_8));
            readBytes(d);
            d.readInt();
            int maxHeartbeat = d.readInt();
            if (session == null) {
                client.send(ERROR, 0, new byte[]{FAST_CONNECT});
                return;
            }
            client.key = session[0];
            client.iv = session[1];
            fastConnects++;
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            new DataOutputStream(reply).writeInt(maxHeartbeat);
            client.send(FAST_CONNECT, 0, reply.toByteArray());
        } else if (cmd == BIND || cmd == UNBIND) {
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(
                    aes(Cipher.DECRYPT_MODE, client.key, client.iv, body)));
            String userId = new String(readBytes(d), StandardCharsets.UTF_8);
            if (cmd == BIND) {
                client.userId = userId;
                bound.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(client);
            } else if (bound.containsKey(userId)) {
                bound.get(userId).remove(client);
                client.userId = null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(reply);
            out.writeByte(cmd);
            writeBytes(out, userId.getBytes(StandardCharsets.UTF_8));
            client.send(OK, 1, aes(Cipher.ENCRYPT_MODE, client.key, client.iv, reply.toByteArray()));
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeShort(b.length);
        out.write(b);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return b;
    }
}
