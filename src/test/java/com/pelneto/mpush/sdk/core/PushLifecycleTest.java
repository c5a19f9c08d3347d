package com.pelneto.mpush.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MPushCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushLifecycleTest extends ChatTestCase {
    private PushServer push;

    @Before
    public void connect() throws Exception {
        MPushClient.instance.reset();
        MPushClient.instance.init(app);
        MPushClient.instance.bindAccount(ME, "");
        push = PushServer.start(app);
        server.push = push;
        ChatApi.initPush(app, android.R.drawable.ic_dialog_email, "2.6.0", false, false);
        Robolectric.buildService(MPushService.class).create();
        waitFor(() -> push.bound.containsKey(ME) && !push.bound.get(ME).isEmpty());
    }

    @After
    public void stopPush() {
        MPushClient.instance.disconnect();
        push.stop();
    }

    private void post(String path, String body) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
    }

    private void sendAsLi(String roomId, String msgId) throws Exception {
        post("message/send", "{\"message\":{\"roomId\":\"" + roomId + "\",\"msgId\":\"" + msgId + "\",\"type\":1,\"pushType\":1,"
                + "\"from\":{\"userId\":\"20180001\",\"userName\":\"李四\"},\"content\":{\"body\":\"在吗\"},\"time\":1}}");
    }

    @Test
    public void roomChangesByTheOwnerReachTheirBroadcasts() throws Exception {
        final String[] roomId = new String[1];
        ChatApi.createRoom(app, user("20180001", "李四"), java.util.Arrays.asList(ChatApi.getSavedUser(app), user("20180002", "王五")),
                (ok, id) -> roomId[0] = id);
        waitFor(() -> roomId[0] != null);
        final java.util.List<Intent> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        android.content.IntentFilter filter = new android.content.IntentFilter("NOTIFY_GROUP_CHANGE_NAME");
        filter.addAction("NOTIFY_GROUP_DEL");
        filter.addAction("NOTIFY_GROUP_CHANGE_KICK");
        MPushCoreService.getInstance().getHelper().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent);
            }
        }, filter);
        String room = "\"roomId\":\"" + roomId[0] + "\",\"userId\":\"20180001\"";
        post("room/name", "{" + room + ",\"roomName\":\"项目组\"}");
        waitFor(() -> seen.size() == 1);
        assertEquals("项目组", apollo.uc.ui.DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId[0]).getRoomName());

        post("room/kick", "{" + room + ",\"users\":[{\"userId\":\"20180002\",\"userName\":\"王五\"}]}");
        waitFor(() -> seen.size() == 2);
        assertEquals("NOTIFY_GROUP_DEL", seen.get(1).getAction());
        assertEquals("王五", ((java.util.List<com.pelneto.mpush.sdk.domain.User>) seen.get(1).getSerializableExtra("BUNDLE_GROUP_DEL")).get(0).getUserName());

        post("room/kick", "{" + room + ",\"users\":[{\"userId\":\"" + ME + "\"}]}");
        waitFor(() -> seen.size() == 3);
        assertEquals("NOTIFY_GROUP_CHANGE_KICK", seen.get(2).getAction());
        assertEquals(roomId[0], seen.get(2).getStringExtra("roomId"));
    }

    @Test
    public void aMessageForAClosedChatIsNotifiedAndTheCancelClearsIt() throws Exception {
        String roomId = room(Collections.singletonList(user("20180001", "李四")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ChatSessionManager.session.enterChat("20180001");
        sendAsLi(roomId, "andMsg1");
        waitFor(() -> apollo.uc.ui.DatabaseManager.getInstance(app).getMessageStore().findByMsgId("andMsg1") != null);
        assertEquals(0, shadowOf(notifications).size());

        ChatSessionManager.session.leaveChat();
        sendAsLi(roomId, "andMsg2");
        waitFor(() -> shadowOf(notifications).size() == 1);
        Intent cancel = shadowOf(shadowOf(notifications).getAllNotifications().get(0).deleteIntent).getSavedIntent();
        new MPushReceiver().onReceive(app, cancel);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void networkLossDisconnectsItsReturnReconnectsAndHealthChecksReArm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        MPushReceiver receiver = new MPushReceiver();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(MPushClient.instance.connection.isRunning());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> push.fastConnects == 1 && !push.bound.get(ME).isEmpty());

        shadowOf(alarms).getScheduledAlarms().clear();
        receiver.onReceive(app, new Intent("com.mpush.HEALTH_CHECK"));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void logoutUnbindsTheAccount() {
        ChatApi.quickLogin(app, "com.pelneto.apollo");
        waitFor(() -> push.bound.get(ME).isEmpty());
        assertTrue(ChatApi.getSavedUserId(app).isEmpty());
    }
}
