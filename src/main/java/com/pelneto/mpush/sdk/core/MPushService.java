package com.pelneto.mpush.sdk.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MPushCoreService;
import com.pelneto.mpush.sdk.MpushBase;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import apollo.uc.ui.CharsetConstants;
import apollo.uc.ui.ConnectionListener;
import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.KeyValueStore;
import apollo.uc.ui.PushConnection;
import apollo.uc.ui.RoomRepository;

/**
 * The push service: creates the push connection and turns each push into the chat database and
 * the broadcasts the screens listen for. A push is JSON: {"type":"message","message":{...}} for a
 * message another member sent, {"type":"room","action":...,"roomId":...} for a room change.
 */
public class MPushService extends Service implements ConnectionListener {
    private static final int TYPE = 1048577;
    private final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        MPushCoreService.init(this);
        String smallIcon = KeyValueStore.get(this, "smallIcon");
        NotificationHelper.instance.initialize(this, true);
        NotificationHelper.instance.setSmallIcon2(smallIcon == null ? 0 : Integer.parseInt(smallIcon));
        MPushClient.instance.withContext(this);
        MPushClient.instance.createConnection(this);
        MPushClient.instance.connect();
    }

    @Override
    public void onDestroy() {
        MPushClient.instance.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(PushConnection connection) {
    }

    @Override
    public void onDisConnected(PushConnection connection) {
    }

    @Override
    public void onHandshakeOk(PushConnection connection, int heartbeat) {
        MPushReceiver.scheduleHealthCheck(this, heartbeat);
    }

    @Override
    public void onReceivePush(PushConnection connection, byte[] content, int messageId) {
        JsonObject push = new JsonParser().parse(new String(content, CharsetConstants.DEFAULT_CHARSET)).getAsJsonObject();
        if ("message".equals(push.get("type").getAsString())) {
            final Message message = gson.fromJson(push.get("message"), Message.class);
            if (DatabaseManager.getInstance(this).getRoomRepository().findRoom(message.getRoomId()) == null) {
                ChatApi.fetchRoom(this, message.getRoomId(), new ChatApi.FetchRoomCallback() {
                    @Override
                    public void onResult(boolean success, String result) {
                        receive(message);
                    }
                });
            } else {
                receive(message);
            }
        } else {
            final String action = push.get("action").getAsString();
            final Bundle bundle = new Bundle();
            bundle.putString("roomId", push.get("roomId").getAsString());
            if (push.has("users")) {
                ArrayList<User> users = gson.fromJson(push.get("users"), new TypeToken<ArrayList<User>>() {
                }.getType());
                bundle.putSerializable("NOTIFY_GROUP_INVITE".equals(action) ? "BUNDLE_GROUP_INVITE" : "BUNDLE_GROUP_DEL", users);
            }
            ChatApi.fetchRoom(this, push.get("roomId").getAsString(), new ChatApi.FetchRoomCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    MPushCoreService.getInstance().getHelper().sendBroadcast(action, TYPE, bundle);
                }
            });
        }
    }

    /**
     * Stores a received message; unless its chat is open it counts as unread and posts a
     * notification (its sound is the resource the client was set up with).
     */
    private void receive(Message message) {
        message.setStatus(1);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(message.getContent());
            message.setContentTmp(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        DatabaseManager.getInstance(this).getMessageStore().save(message);
        RoomRepository rooms = DatabaseManager.getInstance(this).getRoomRepository();
        Room room = rooms.findRoom(message.getRoomId());
        if (room == null) {
            return;
        }
        String chat = room.getType() == Room.TYPE_SINGLE ? message.getFrom().getUserId() : room.getRoomId();
        boolean open = chat.equals(ChatSessionManager.session.getCurrent());
        rooms.updateLastMessageWithUnread(room.getRoomId(), gson.toJson(message), message.getTime(),
                open ? 0 : room.getUnreadCount() + 1);
        if (message.getType() == 31 && message.getContent() != null && message.getContent().data != null
                && message.getContent().data.userList != null) {
            for (User user : message.getContent().data.userList) {
                if (user.getUserId().equals(ChatApi.getSavedUserId(this))) {
                    rooms.updateAtMe(room.getRoomId(), true);
                }
            }
        }
        if (!open) {
            NotificationHelper.instance.showNotification(message, new Intent("com.mpush.NOTIFY_CANCEL"),
                    MpushBase.current != null ? MpushBase.current.getHeartbeat() : 0);
        }
        Bundle bundle = new Bundle();
        bundle.putString("RoomId", room.getRoomId());
        MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_MESSAGE_CHANGED", TYPE, bundle);
        MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_ROOM_CHANGED", TYPE, null);
    }

    @Override
    public void onKickUser(String deviceId, String userId) {
        MPushClient.instance.unbindAccount();
    }

    @Override
    public void onBind(boolean success, String userId) {
    }

    @Override
    public void onUnbind(boolean success, String userId) {
    }
}
