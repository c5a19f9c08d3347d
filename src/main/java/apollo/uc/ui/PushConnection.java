package apollo.uc.ui;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A push connection made from a PushConfig. It asks the allot server for a push server
 * ("host:port"), connects over TCP and speaks the push framing: a 13-byte header (body length
 * int, command byte, body checksum short, flags byte, session id int, header xor byte) and the
 * body; a heartbeat is the single byte 0xDF. The handshake sends the device and a random client
 * key and iv RSA-encrypted with the server's public key; the server answers AES-encrypted with its
 * key, the heartbeat, a session id and its expiry. Later bodies flagged 1 are AES-encrypted with
 * the mix (xor) of both keys. A stored session reconnects without a handshake (fast connect).
 */
public class PushConnection {
    static final byte HEARTBEAT = -33;
    static final int CMD_HANDSHAKE = 2, CMD_BIND = 5, CMD_UNBIND = 6, CMD_FAST_CONNECT = 7, CMD_ERROR = 10,
            CMD_OK = 11, CMD_KICK = 13, CMD_PUSH = 15;
    private static final int MIN_HEARTBEAT = 60000, MAX_HEARTBEAT = 240000;

    private final PushConfig config;
    private volatile boolean running;
    private volatile boolean networkAvailable = true;
    private volatile int heartbeat = MAX_HEARTBEAT;
    private volatile Socket socket;
    private volatile long lastRead;
    private byte[] sessionKey;
    private byte[] iv;
    private Thread thread;

    PushConnection(PushConfig config) {
        this.config = config;
    }

    public synchronized void connect() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "push-connection");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void disconnect() {
        running = false;
        close();
    }

    public void destroy() {
        disconnect();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Sends a heartbeat; the connection is healthy while it is connected and the server answered
     * within two heartbeats.
     */
    public boolean checkHealth() {
        Socket s = socket;
        if (s == null || !s.isConnected() || s.isClosed()) {
            return false;
        }
        try {
            synchronized (this) {
                s.getOutputStream().write(HEARTBEAT);
            }
        } catch (IOException e) {
            close();
            return false;
        }
        return System.currentTimeMillis() - lastRead < 2L * heartbeat;
    }

    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
        if (!available) {
            close();
        }
    }

    public void bindAccount(String userId, String tags) {
        config.setAccount(userId).setTags(tags);
        sendAccount(CMD_BIND, userId, tags);
    }

    public void unbindAccount() {
        String userId = config.getAccount();
        config.setAccount(null);
        if (userId != null) {
            sendAccount(CMD_UNBIND, userId, null);
        }
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    private void loop() {
        while (running) {
            if (networkAvailable) {
                try {
                    session();
                } catch (Exception e) {
                    config.getLogger().error(e, "push connection lost");
                }
                close();
                if (config.getConnectionListener() != null) {
                    config.getConnectionListener().onDisConnected(this);
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void session() throws Exception {
        String[] address = allot().split(",")[0].trim().split(":");
        Socket s = new Socket();
        s.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 10000);
        socket = s;
        lastRead = System.currentTimeMillis();
        ConnectionListener listener = config.getConnectionListener();
        if (listener != null) {
            listener.onConnected(this);
        }
        DataInputStream in = new DataInputStream(s.getInputStream());
        if (!fastConnect(in)) {
            handshake(in);
        }
        if (listener != null) {
            listener.onHandshakeOk(this, heartbeat);
        }
        if (config.getAccount() != null) {
            sendAccount(CMD_BIND, config.getAccount(), config.getTags());
        }
        while (running) {
            Packet packet = read(in);
            if (packet == null || listener == null) {
                continue;
            }
            byte[] body = (packet.flags & 1) != 0 ? aes(Cipher.DECRYPT_MODE, sessionKey, iv, packet.body) : packet.body;
            DataInputStream data = new DataInputStream(new ByteArrayInputStream(body));
            if (packet.cmd == CMD_PUSH) {
                listener.onReceivePush(this, body, packet.sessionId);
            } else if (packet.cmd == CMD_OK || packet.cmd == CMD_ERROR) {
                int cmd = data.readByte();
                String userId = readString(data);
                if (cmd == CMD_BIND) {
                    listener.onBind(packet.cmd == CMD_OK, userId);
                } else if (cmd == CMD_UNBIND) {
                    listener.onUnbind(packet.cmd == CMD_OK, userId);
                }
            } else if (packet.cmd == CMD_KICK) {
                listener.onKickUser(readString(data), readString(data));
            }
        }
    }

    private String allot() throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(config.getAllotServer()).openConnection();
        http.setConnectTimeout(3000);
        http.setReadTimeout(3000);
        InputStream in = http.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private boolean fastConnect(DataInputStream in) throws Exception {
        SessionStorage storage = config.getSessionStorage();
        String stored = storage == null ? null : storage.getSession();
        if (stored == null) {
            return false;
        }
        String[] parts = stored.split("\\|");
        if (parts.length != 4 || Long.parseLong(parts[1]) < System.currentTimeMillis()) {
            storage.clearSession();
            return false;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        writeString(out, parts[0]);
        writeString(out, config.getDeviceId());
        out.writeInt(MIN_HEARTBEAT);
        out.writeInt(MAX_HEARTBEAT);
        send(CMD_FAST_CONNECT, 0, body.toByteArray());
        Packet answer = readAnswer(in);
        if (answer.cmd != CMD_FAST_CONNECT) {
            storage.clearSession();
            return false;
        }
        heartbeat = new DataInputStream(new ByteArrayInputStream(answer.body)).readInt();
        sessionKey = Base64.decode(parts[2], Base64.NO_WRAP);
        iv = Base64.decode(parts[3], Base64.NO_WRAP);
        return true;
    }

    private void handshake(DataInputStream in) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] clientKey = new byte[16];
        byte[] clientIv = new byte[16];
        random.nextBytes(clientKey);
        random.nextBytes(clientIv);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        writeString(out, config.getDeviceId());
        writeString(out, config.getOsName());
        writeString(out, config.getOsVersion());
        writeString(out, config.getClientVersion());
        writeBytes(out, clientIv);
        writeBytes(out, clientKey);
        out.writeInt(MIN_HEARTBEAT);
        out.writeInt(MAX_HEARTBEAT);
        out.writeLong(System.currentTimeMillis());
        send(CMD_HANDSHAKE, 1, rsa(body.toByteArray()));
        Packet answer = readAnswer(in);
        if (answer.cmd != CMD_HANDSHAKE) {
            throw new IOException("handshake refused");
        }
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(
                aes(Cipher.DECRYPT_MODE, clientKey, clientIv, answer.body)));
        byte[] serverKey = readBytes(data);
        heartbeat = data.readInt();
        String sessionId = readString(data);
        long expireTime = data.readLong();
        sessionKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            sessionKey[i] = (byte) (clientKey[i] ^ serverKey[i]);
        }
        iv = clientIv;
        if (config.getSessionStorage() != null) {
            config.getSessionStorage().saveSession(sessionId + "|" + expireTime + "|"
                    + Base64.encodeToString(sessionKey, Base64.NO_WRAP) + "|" + Base64.encodeToString(iv, Base64.NO_WRAP));
        }
    }

    private void sendAccount(int cmd, String userId, String tags) {
        if (socket == null || sessionKey == null) {
            return;
        }
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            writeString(out, userId);
            writeString(out, "");
            writeString(out, tags);
            send(cmd, 1, aes(Cipher.ENCRYPT_MODE, sessionKey, iv, body.toByteArray()));
        } catch (Exception e) {
            config.getLogger().error(e, "bind failed");
        }
    }

    private Packet readAnswer(DataInputStream in) throws IOException {
        Packet packet;
        do {
            packet = read(in);
        } while (packet == null);
        return packet;
    }

    /**
     * Reads one packet; a heartbeat gives null.
     */
    private Packet read(DataInputStream in) throws IOException {
        byte first = in.readByte();
        lastRead = System.currentTimeMillis();
        if (first == HEARTBEAT) {
            return null;
        }
        byte[] header = new byte[13];
        header[0] = first;
        in.readFully(header, 1, 12);
        byte lrc = 0;
        for (int i = 0; i < 12; i++) {
            lrc ^= header[i];
        }
        DataInputStream h = new DataInputStream(new ByteArrayInputStream(header));
        Packet packet = new Packet();
        int length = h.readInt();
        packet.cmd = h.readByte();
        short cc = h.readShort();
        packet.flags = h.readByte();
        packet.sessionId = h.readInt();
        packet.body = new byte[length];
        in.readFully(packet.body);
        if (lrc != header[12] || cc != checksum(packet.body)) {
            throw new IOException("broken packet");
        }
        return packet;
    }

    private synchronized void send(int cmd, int flags, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(body.length);
        out.writeByte(cmd);
        out.writeShort(checksum(body));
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

    private void close() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                config.getLogger().warn("close: %s", e);
            }
        }
    }

    static short checksum(byte[] body) {
        short sum = 0;
        for (byte b : body) {
            sum += b;
        }
        return sum;
    }

    private byte[] rsa(byte[] data) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(config.getPublicKey(), Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        writeBytes(out, s == null ? new byte[0] : s.getBytes(CharsetConstants.DEFAULT_CHARSET));
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeShort(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        return new String(readBytes(in), CharsetConstants.DEFAULT_CHARSET);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return b;
    }

    private static final class Packet {
        int cmd;
        int flags;
        int sessionId;
        byte[] body;
    }
}
