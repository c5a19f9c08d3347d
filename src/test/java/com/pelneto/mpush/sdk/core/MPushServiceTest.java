package com.pelneto.mpush.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import apollo.uc.ui.DatabaseManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class MPushServiceTest extends ChatTestCase {

    @Test
    public void connectsBindsReceivesAndReconnectsFast() throws Exception {
        PushServer push = PushServer.start(app);
        server.push = push;
        ChatApi.initPush(app, 0, "2.6.0", false, false);
        String roomId = room(Collections.singletonList(user("20180001", "李四")));

        Robolectric.buildService(MPushService.class).create();
        waitFor(() -> push.bound.containsKey(ME) && !push.bound.get(ME).isEmpty());
        assertEquals(1, push.handshakes);
        assertNotNull(app.getSharedPreferences("mpush.cfg", 0).getString("session", null));

        String body = "{\"message\":{\"roomId\":\"" + roomId + "\",\"msgId\":\"andMsg1\",\"type\":1,\"pushType\":1,"
                + "\"from\":{\"userId\":\"20180001\",\"userName\":\"李四\"},\"content\":{\"body\":\"下午好\"},\"time\":1}}";
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "message/send")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        waitFor(() -> DatabaseManager.getInstance(app).getMessageStore().findByMsgId("andMsg1") != null);
        Room room = DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId);
        assertEquals(1, room.getUnreadCount());
        assertEquals("下午好", room.getLastMessage().getContent().body);

        MPushClient.instance.disconnect();
        MPushClient.instance.connect();
        waitFor(() -> push.fastConnects == 1);
        assertEquals(1, push.handshakes);
        push.stop();
    }
}
