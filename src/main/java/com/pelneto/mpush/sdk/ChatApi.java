package com.pelneto.mpush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelneto.mpush.sdk.core.MPushClient;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.RspResult;
import com.pelneto.mpush.sdk.domain.UCUploadResultBean;
import com.pelneto.mpush.sdk.domain.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.ImageCompressor;
import apollo.uc.ui.KeyValueStore;
import apollo.uc.ui.Logger;
import apollo.uc.ui.MessageStore;
import apollo.uc.ui.MultipartUploader;
import apollo.uc.ui.RoomRepository;
import apollo.uc.ui.RoomUserDao;
import apollo.uc.ui.UserDao;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The chat client's API. Each call is a JSON POST to the stored chat "address", answered in the
 * RspResult envelope; what comes back is written into the local database and announced to the
 * screens through the core service's broadcasts. Callbacks run on the API's worker thread.
 */
public class ChatApi {
    public interface RegisterCallback {
        void onSuccess(boolean success);
    }

    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    public interface CreateRoomCallback extends ResultCallback {
    }

    public interface FetchRoomCallback extends ResultCallback {
    }

    public interface LeaveRoomCallback extends ResultCallback {
    }

    public interface InvitePersonCallback extends ResultCallback {
    }

    public interface KickPersonCallback extends ResultCallback {
    }

    public interface UpdateRoomNameCallback extends ResultCallback {
    }

    public interface UpdateRoomAnnouncementCallback extends ResultCallback {
    }

    public interface ReadMessageCallback extends ResultCallback {
    }

    public interface SendMessageCallback extends ResultCallback {
    }

    public interface UploadFileCallback extends ResultCallback {
    }

    private static final int TYPE = 1048577;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    private static final OkHttpClient http = new OkHttpClient();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Keeps the push settings the push connection starts with.
     */
    public static void initPush(Context context, int smallIcon, String clientVersion, boolean log, boolean debug) {
        KeyValueStore.put(context, "smallIcon", String.valueOf(smallIcon));
        SharedPreferences config = context.getSharedPreferences("mpush.cfg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit().putString("clientVersion", clientVersion).putBoolean("log", log);
        if (config.getString("deviceId", null) == null) {
            editor.putString("deviceId", UUID.randomUUID().toString());
        }
        editor.apply();
    }

    public static User getSavedUser(Context context) {
        User user = new User();
        user.setUserId(KeyValueStore.get(context, "userId"));
        user.setUserName(KeyValueStore.get(context, "userName"));
        user.setHeadIcon(KeyValueStore.get(context, "headIcon"));
        return user;
    }

    public static String getSavedUserId(Context context) {
        String userId = KeyValueStore.get(context, "userId");
        return userId == null ? "" : userId;
    }

    public static void login(final Context context, final String userId, final String name, final String avatar,
                             String appId, final RegisterCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("userName", name);
        body.addProperty("headIcon", avatar);
        body.addProperty("appId", appId);
        call(context, "user/login", body, new Answer() {
            @Override
            public void onAnswer(boolean success, JsonElement data, String msg) {
                if (success) {
                    KeyValueStore.put(context, "userId", userId);
                    KeyValueStore.put(context, "userName", name);
                    KeyValueStore.put(context, "headIcon", avatar);
                    storeUser(context, gson.fromJson(data, User.class));
                    MPushClient.instance.withContext(context).bindAccount(userId, "");
                    MPushClient.instance.startService();
                }
                callback.onSuccess(success);
            }
        });
    }

    /**
     * Leaves the signed-in user: the push account is unbound and the saved user cleared.
     */
    public static void quickLogin(Context context, String appId) {
        MPushClient.instance.withContext(context).unbindAccount();
        KeyValueStore.put(context, "userId", null);
        KeyValueStore.put(context, "userName", null);
        KeyValueStore.put(context, "headIcon", null);
    }

    /**
     * The single room of the given two users, made on the server when it is not there yet.
     */
    public static void getOrCreateRoom(Context context, ArrayList<User> users, CreateRoomCallback callback) {
        JsonObject body = new JsonObject();
        body.add("users", gson.toJsonTree(users));
        roomCall(context, "room/single", body, callback);
    }

    public static void createRoom(Context context, User owner, List<User> members, CreateRoomCallback callback) {
        JsonObject body = new JsonObject();
        body.add("owner", gson.toJsonTree(owner));
        body.add("users", gson.toJsonTree(members));
        roomCall(context, "room/group", body, callback);
    }

    public static void fetchRoom(Context context, String roomId, FetchRoomCallback callback) {
        roomCall(context, "room/fetch", roomBody(context, roomId), callback);
    }

    public static void invitePersons(Context context, String roomId, List<User> users, User operator,
                                     InvitePersonCallback callback) {
        JsonObject body = roomBody(context, roomId);
        body.addProperty("userId", operator.getUserId());
        body.add("users", gson.toJsonTree(users));
        roomCall(context, "room/invite", body, callback);
    }

    public static void kickPersons(Context context, String roomId, List<User> users, User operator,
                                   KickPersonCallback callback) {
        JsonObject body = roomBody(context, roomId);
        body.addProperty("userId", operator.getUserId());
        body.add("users", gson.toJsonTree(users));
        roomCall(context, "room/kick", body, callback);
    }

    public static void updateRoomName(Context context, String roomId, String name, User operator,
                                      UpdateRoomNameCallback callback) {
        JsonObject body = roomBody(context, roomId);
        body.addProperty("userId", operator.getUserId());
        body.addProperty("roomName", name);
        roomCall(context, "room/name", body, callback);
    }

    public static void updateRoomAnnouncement(Context context, String roomId, String announce, User operator,
                                              UpdateRoomAnnouncementCallback callback) {
        JsonObject body = roomBody(context, roomId);
        body.addProperty("userId", operator.getUserId());
        body.addProperty("announce", announce);
        roomCall(context, "room/announce", body, callback);
    }

    /**
     * Leaves a group on the server; the room, its members and messages leave the local database.
     */
    public static void leaveRoom(final Context context, final String roomId, User user, final LeaveRoomCallback callback) {
        JsonObject body = roomBody(context, roomId);
        body.addProperty("userId", user.getUserId());
        call(context, "room/leave", body, new Answer() {
            @Override
            public void onAnswer(boolean success, JsonElement data, String msg) {
                if (success) {
                    DatabaseManager db = DatabaseManager.getInstance(context);
                    db.getMessageStore().deleteMessages(roomId);
                    db.getRoomUserDao().deleteByRoomId(roomId);
                    db.getRoomRepository().deleteRoom(roomId);
                    broadcast("NOTIFY_ROOM_CHANGED", null);
                }
                callback.onResult(success, success ? roomId : msg);
            }
        });
    }

    /**
     * Sets the user's read mark of the room on the server; the room's unread count goes to 0.
     */
    public static void readMessage(final Context context, final String roomId, String userId, final ReadMessageCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("roomId", roomId);
        body.addProperty("userId", getSavedUserId(context));
        call(context, "message/read", body, new Answer() {
            @Override
            public void onAnswer(boolean success, JsonElement data, String msg) {
                if (success) {
                    RoomRepository rooms = DatabaseManager.getInstance(context).getRoomRepository();
                    Room room = rooms.findRoom(roomId);
                    if (room != null && room.getUnreadCount() != 0) {
                        rooms.clearUnreadIf(roomId, true);
                        broadcast("NOTIFY_ROOM_CHANGED", null);
                    }
                }
                callback.onResult(success, success ? roomId : msg);
            }
        });
    }

    /**
     * Records a message as received and read, locally only.
     */
    public static void markMessageRead(Context context, Message message) {
        message.setStatus(1);
        storeMessage(context, message);
    }

    public static void sendMessage(Context context, Message message, SendMessageCallback callback) {
        deliver(context, message, callback);
    }

    public static void resendMessage(Context context, Message message, SendMessageCallback callback) {
        message.setStatus(2);
        deliver(context, message, callback);
    }

    public static void pushMessage(Context context, Message message, SendMessageCallback callback) {
        deliver(context, message, callback);
    }

    /**
     * A picture the room hands in with only its local file is uploaded first, then sent with what
     * the upload answered as its body.
     */
    public static void pushMessageSilently(final Context context, List<Message> messages) {
        for (final Message message : messages) {
            if (message.getType() == 4 && message.getContent() == null && message.getFileLocal() != null) {
                uploadFileMessage(context, message, new UploadFileCallback() {
                    @Override
                    public void onResult(boolean success, String result) {
                        if (success) {
                            deliver(context, MessageFactory.attachBody(message, result), null);
                        }
                    }
                });
            } else {
                deliver(context, message, null);
            }
        }
    }

    /**
     * Stores the file message as sending, compresses its local picture (ImageCompressor) and
     * uploads it to the "uploadAddress" (MultipartUploader); the callback gets the uploaded file's
     * info as JSON.
     */
    public static void uploadFileMessage(final Context context, final Message message, final UploadFileCallback callback) {
        message.setStatus(2);
        storeMessage(context, message);
        ImageCompressor.compressFile(message.getFileLocal(), true, context, new ImageCompressor.Callback() {
            @Override
            public void onSuccess(String compressedPath) {
                HashMap<String, File> files = new HashMap<>();
                files.put("file", new File(compressedPath));
                String error = "上传失败";
                try {
                    String answer = MultipartUploader.upload(KeyValueStore.get(context, "uploadAddress"), null, null, files);
                    UCUploadResultBean result = gson.fromJson(answer, UCUploadResultBean.class);
                    if (result != null && result.code == 100 && result.data != null && !result.data.isEmpty()) {
                        callback.onResult(true, gson.toJson(result.data.get(0)));
                        return;
                    }
                    if (result != null && result.msg != null) {
                        error = result.msg;
                    }
                } catch (Exception e) {
                    Logger.e("upload: " + e);
                }
                onError(compressedPath, error);
            }

            @Override
            public void onError(String originalPath, String error) {
                message.setStatus(0);
                storeMessage(context, message);
                callback.onResult(false, error);
            }
        });
    }

    private static void deliver(final Context context, final Message message, final SendMessageCallback callback) {
        storeMessage(context, message);
        JsonObject body = new JsonObject();
        body.add("message", gson.toJsonTree(message));
        call(context, "message/send", body, new Answer() {
            @Override
            public void onAnswer(boolean success, JsonElement data, String msg) {
                message.setStatus(success ? 1 : 0);
                storeMessage(context, message);
                if (callback != null) {
                    callback.onResult(success, msg);
                }
            }
        });
    }

    private static void storeMessage(Context context, Message message) {
        MessageStore messages = DatabaseManager.getInstance(context).getMessageStore();
        messages.save(message);
        DatabaseManager.getInstance(context).getRoomRepository()
                .updateLastMessage(message.getRoomId(), gson.toJson(message), message.getTime());
        Bundle bundle = new Bundle();
        bundle.putString("RoomId", message.getRoomId());
        broadcast("NOTIFY_MESSAGE_CHANGED", bundle);
        broadcast("NOTIFY_ROOM_CHANGED", null);
    }

    private static JsonObject roomBody(Context context, String roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("roomId", roomId);
        body.addProperty("userId", getSavedUserId(context));
        return body;
    }

    /**
     * A call answered with a room: the room and its members are stored, the callback gets the
     * room id or the server's message.
     */
    private static void roomCall(final Context context, String path, JsonObject body, final ResultCallback callback) {
        call(context, path, body, new Answer() {
            @Override
            public void onAnswer(boolean success, JsonElement data, String msg) {
                String roomId = success ? storeRoom(context, data.getAsJsonObject()) : msg;
                callback.onResult(success, roomId);
            }
        });
    }

    private static String storeRoom(Context context, JsonObject data) {
        DatabaseManager db = DatabaseManager.getInstance(context);
        RoomRepository rooms = db.getRoomRepository();
        RoomUserDao roomUsers = db.getRoomUserDao();
        Room room = gson.fromJson(data, Room.class);
        List<User> members = gson.fromJson(data.get("members"), new TypeToken<List<User>>() {
        }.getType());
        String self = getSavedUserId(context);
        if (room.getType() == Room.TYPE_SINGLE) {
            for (User member : members) {
                if (!member.getUserId().equals(self)) {
                    room.setRoomName(member.getUserName());
                    room.setHeadIcon(member.getHeadIcon());
                }
            }
        }
        if (rooms.findRoom(room.getRoomId()) == null) {
            room.setLastModify(room.getCreateTime());
            rooms.saveRoom(room);
        } else {
            rooms.updateRoomInfo(room.getRoomId(), room.getRoomName(), room.getAnnounce(), room.getHeadIcon(),
                    room.getOwner(), room.getCreateTime());
        }
        roomUsers.deleteByRoomId(room.getRoomId());
        for (User member : members) {
            storeUser(context, member);
            RoomUser roomUser = new RoomUser();
            roomUser.setRoomId(room.getRoomId());
            roomUser.setUserId(member.getUserId());
            roomUser.setDisplayName(member.getUserName());
            roomUser.setNotify(true);
            roomUsers.insert(roomUser);
        }
        broadcast("NOTIFY_ROOM_CHANGED", null);
        broadcast("NOTIFY_ROOMUSER_CHANGED", null);
        return room.getRoomId();
    }

    private static void storeUser(Context context, User user) {
        UserDao users = DatabaseManager.getInstance(context).getUserDao();
        if (users.findUser(user.getUserId()) != null) {
            users.updateUser(user.getUserId(), user);
        } else {
            users.saveUser(user);
        }
    }

    private static void broadcast(String action, Bundle extras) {
        if (MPushCoreService.getInstance() != null) {
            MPushCoreService.getInstance().getHelper().sendBroadcast(action, TYPE, extras);
        }
    }

    private interface Answer {
        void onAnswer(boolean success, JsonElement data, String msg);
    }

    private static void call(final Context context, final String path, final JsonObject body, final Answer answer) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String address = KeyValueStore.get(context, "address");
                JsonObject result = null;
                String error = "网络异常";
                if (!TextUtils.isEmpty(address)) {
                    try {
                        Request request = new Request.Builder()
                                .url(address.endsWith("/") ? address + path : address + "/" + path)
                                .post(RequestBody.create(JSON, gson.toJson(body))).build();
                        Response response = http.newCall(request).execute();
                        result = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    } catch (Exception e) {
                        Logger.e(path + ": " + e);
                    }
                }
                if (result == null) {
                    answer.onAnswer(false, null, error);
                } else {
                    RspResult rsp = gson.fromJson(result, RspResult.class);
                    answer.onAnswer(rsp.success(), result.get("data"), rsp.msg);
                }
            }
        });
    }
}
