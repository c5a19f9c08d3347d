package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the chat server behind ChatApi (the real one can't be had): a loopback HTTP server
 * taking JSON posts and answering in the RspResult envelope (code 100 = success). It keeps users,
 * rooms (single and group: owner, name, announcement, members), the messages of each room and
 * each member's read mark, and refuses what the real rules refuse (non-members, non-owners).
 * Pictures posted to "storage/file/compressupload" are kept and served back under "files/", with
 * their width and height.
 */
public final class ChatServer {
    public static final class User {
        public String userId;
        public String userName;
        public String headIcon;
    }

    public static final class Room {
        public String roomId;
        public int type;
        public String roomName;
        public String owner;
        public String announce;
        public String headIcon;
        public long createTime;
        public final Set<String> members = new LinkedHashSet<>();
        public final List<JsonObject> messages = new ArrayList<>();
        public final Map<String, Long> readMarks = new LinkedHashMap<>();
    }

    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The push server each message and room change is handed to, for the other members. */
    public PushServer push;
    private int nextRoom = 1;

    private ChatServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ChatServer start() throws IOException {
        ChatServer chat = new ChatServer();
        chat.server.start();
        return chat;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Room room(String roomId) {
        return rooms.get(roomId);
    }

    public synchronized List<JsonObject> messages(String roomId) {
        return new ArrayList<>(rooms.get(roomId).messages);
    }

    /**
     * Messages of the room the user has not read yet.
     */
    public synchronized int unread(String roomId, String userId) {
        Room room = rooms.get(roomId);
        Long mark = room.readMarks.get(userId);
        int count = 0;
        for (JsonObject m : room.messages) {
            if (mark == null || m.get("time").getAsLong() > mark) {
                count++;
            }
        }
        return count;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = read(exchange.getRequestBody());
        byte[] out;
        if (path.startsWith("files/")) {
            out = files.get(path.substring(6));
            exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        } else {
            JsonObject answer = new JsonObject();
            answer.addProperty("time", System.currentTimeMillis());
            try {
                Object data = path.equals("storage/file/compressupload") ? upload(body)
                        : answer(path, new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                answer.addProperty("code", 100);
                answer.add("data", gson.toJsonTree(data));
            } catch (Refused e) {
                answer.addProperty("code", 101);
                answer.addProperty("msg", e.getMessage());
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
        }
        if (out != null) {
            OutputStream os = exchange.getResponseBody();
            os.write(out);
        }
        exchange.close();
    }

    private synchronized Object answer(String path, JsonObject q) throws Refused {
        switch (path) {
            case "user/login": {
                User user = keep(gson.fromJson(q, User.class));
                return user;
            }
            case "room/single": {
                List<User> pair = users(q.get("users"));
                if (pair.size() != 2 || pair.get(0).userId.equals(pair.get(1).userId)) {
                    throw new Refused("需要两个不同的用户");
                }
                for (Room room : rooms.values()) {
                    if (room.type == 1 && room.members.contains(pair.get(0).userId)
                            && room.members.contains(pair.get(1).userId)) {
                        return info(room);
                    }
                }
                Room room = newRoom(1, null, pair);
                return info(room);
            }
            case "room/group": {
                User owner = keep(gson.fromJson(q.get("owner"), User.class));
                List<User> members = users(q.get("users"));
                members.add(0, owner);
                Set<String> names = new LinkedHashSet<>();
                for (User u : members) {
                    names.add(u.userName);
                }
                Room room = newRoom(2, owner.userId, members);
                room.roomName = String.join("、", names);
                return info(room);
            }
            case "room/fetch":
                return info(member(q));
            case "room/leave": {
                Room room = member(q);
                room.members.remove(q.get("userId").getAsString());
                JsonArray left = new JsonArray();
                left.add(gson.toJsonTree(users.get(q.get("userId").getAsString())));
                roomEvent(room, q, "NOTIFY_GROUP_DEL", left);
                if (q.get("userId").getAsString().equals(room.owner) && !room.members.isEmpty()) {
                    room.owner = room.members.iterator().next();
                }
                return room.roomId;
            }
            case "room/invite": {
                Room room = member(q);
                for (User u : users(q.get("users"))) {
                    room.members.add(u.userId);
                }
                roomEvent(room, q, "NOTIFY_GROUP_INVITE", q.getAsJsonArray("users"));
                return info(room);
            }
            case "room/kick": {
                Room room = owned(q);
                for (User u : users(q.get("users"))) {
                    if (u.userId.equals(room.owner)) {
                        throw new Refused("不能移除群主");
                    }
                    room.members.remove(u.userId);
                    JsonObject kicked = event("NOTIFY_GROUP_CHANGE_KICK", room, null);
                    if (push != null) {
                        push.push(u.userId, kicked.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                roomEvent(room, q, "NOTIFY_GROUP_DEL", q.getAsJsonArray("users"));
                return info(room);
            }
            case "room/name": {
                Room room = owned(q);
                String name = q.get("roomName").getAsString().trim();
                if (name.isEmpty()) {
                    throw new Refused("群名称不能为空");
                }
                room.roomName = name;
                roomEvent(room, q, "NOTIFY_GROUP_CHANGE_NAME", null);
                return info(room);
            }
            case "room/announce": {
                Room room = owned(q);
                room.announce = q.get("announce").getAsString();
                roomEvent(room, q, "NOTIFY_GROUP_CHANGE_ANNOUNCE", null);
                return info(room);
            }
            case "message/send": {
                JsonObject message = q.getAsJsonObject("message");
                String roomId = message.get("roomId").getAsString();
                String from = message.getAsJsonObject("from").get("userId").getAsString();
                Room room = rooms.get(roomId);
                if (room == null || !room.members.contains(from)) {
                    throw new Refused("你不在该聊天中");
                }
                long time = Math.max(System.currentTimeMillis(),
                        room.messages.isEmpty() ? 0 : room.messages.get(room.messages.size() - 1).get("time").getAsLong() + 1);
                message.addProperty("time", time);
                message.addProperty("status", 1);
                message.remove("id");
                room.messages.add(message);
                room.readMarks.put(from, time);
                JsonObject event = new JsonObject();
                event.addProperty("type", "message");
                event.add("message", message);
                pushTo(room, from, event);
                return message;
            }
            case "message/read": {
                Room room = member(q);
                long mark = room.messages.isEmpty() ? 0 : room.messages.get(room.messages.size() - 1).get("time").getAsLong();
                room.readMarks.put(q.get("userId").getAsString(), mark);
                return mark;
            }
            default:
                throw new Refused("未知请求 " + path);
        }
    }

    /**
     * Keeps the "file" part of a multipart post; answers with the UCUploadResultBean shape.
     */
    private synchronized Object upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--");
        byte[] data = new byte[Math.max(0, end - start)];
        System.arraycopy(body, start, data, 0, data.length);
        String name = files.size() + 1 + ".jpg";
        files.put(name, data);
        JsonObject file = new JsonObject();
        file.addProperty("url", url() + "files/" + name);
        file.addProperty("compressUrl", url() + "files/" + name);
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            if (image != null) {
                file.addProperty("width", String.valueOf(image.getWidth()));
                file.addProperty("height", String.valueOf(image.getHeight()));
            }
        } catch (IOException e) {
            // not a picture: kept without a size
        }
        JsonArray list = new JsonArray();
        list.add(file);
        return list;
    }

    /**
     * A room change for the other members; users are those it concerns (invited, removed).
     */
    private void roomEvent(Room room, JsonObject q, String action, JsonArray concerned) {
        pushTo(room, q.get("userId").getAsString(), event(action, room, concerned));
    }

    private static JsonObject event(String action, Room room, JsonArray concerned) {
        JsonObject event = new JsonObject();
        event.addProperty("type", "room");
        event.addProperty("action", action);
        event.addProperty("roomId", room.roomId);
        if (concerned != null) {
            event.add("users", concerned);
        }
        return event;
    }

    private void pushTo(Room room, String from, JsonObject event) {
        if (push != null) {
            for (String member : room.members) {
                if (!member.equals(from)) {
                    push.push(member, event.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private Room newRoom(int type, String owner, List<User> members) {
        Room room = new Room();
        room.roomId = "room" + nextRoom++;
        room.type = type;
        room.owner = owner;
        room.announce = "";
        room.createTime = System.currentTimeMillis();
        for (User u : members) {
            room.members.add(u.userId);
        }
        rooms.put(room.roomId, room);
        return room;
    }

    private Room member(JsonObject q) throws Refused {
        Room room = rooms.get(q.get("roomId").getAsString());
        if (room == null || !room.members.contains(q.get("userId").getAsString())) {
            throw new Refused("你不在该聊天中");
        }
        return room;
    }

    private Room owned(JsonObject q) throws Refused {
        Room room = member(q);
        if (!q.get("userId").getAsString().equals(room.owner)) {
            throw new Refused("只有群主才能修改");
        }
        return room;
    }

    private List<User> users(JsonElement list) {
        List<User> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            out.add(keep(gson.fromJson(e, User.class)));
        }
        return out;
    }

    private User keep(User user) {
        User known = users.get(user.userId);
        if (known == null) {
            users.put(user.userId, user);
            return user;
        }
        if (user.userName != null) {
            known.userName = user.userName;
        }
        if (user.headIcon != null) {
            known.headIcon = user.headIcon;
        }
        return known;
    }

    private JsonObject info(Room room) {
        JsonObject o = gson.toJsonTree(room).getAsJsonObject();
        JsonArray members = new JsonArray();
        for (String id : room.members) {
            members.add(gson.toJsonTree(users.get(id)));
        }
        o.add("members", members);
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
