package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelneto.core.Await;
import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.sdk.domain.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import apollo.uc.ui.DatabaseManager;
import standin.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class MpushProxyActivityTest extends ChatTestCase {

    private Intent open(Intent intent) {
        ActivityController<MpushProxyActivity> proxy = Robolectric.buildActivity(MpushProxyActivity.class, intent).setup();
        Await.until(() -> proxy.get().isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void oneRoomIsCreatedOnceAndOpened() {
        Intent intent = new Intent().putExtra("mpush_cmd", "GOONEROOM").putExtra("userid", "20180001")
                .putExtra("username", "李四").putExtra("avatar", "http://img.example.com/li.png");
        Intent started = open(intent);
        assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
        String roomId = started.getStringExtra("roomId");
        Room room = DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId);
        assertEquals(Room.TYPE_SINGLE, room.getType());
        assertEquals("李四", room.getRoomName());
        assertEquals(2, DatabaseManager.getInstance(app).getRoomUserDao().queryByRoomId(roomId).size());
        assertNotNull(DatabaseManager.getInstance(app).getUserDao().findUser("20180001"));

        assertEquals(roomId, open(intent).getStringExtra("roomId"));
        assertEquals(1, server.rooms.size());
    }

    @Test
    public void groupRoomHoldsEveryoneChosenWithMeAsOwner() {
        Intent intent = new Intent().putExtra("mpush_cmd", "GOONEGROUPROOM").putStringArrayListExtra("selectedContacts",
                new ArrayList<>(Arrays.asList("20180001,李四,http://img.example.com/li.png", "20180002,王五,http://img.example.com/wang.png")));
        Intent started = open(intent);
        String roomId = started.getStringExtra("roomId");
        Room room = DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId);
        assertEquals(Room.TYPE_GROUP, room.getType());
        assertEquals(ME, room.getOwner());
        assertEquals("张三、李四、王五", room.getRoomName());
        ChatServer.Room onServer = server.room(roomId);
        assertEquals(3, DatabaseManager.getInstance(app).getRoomUserDao().queryByRoomId(roomId).size());
        assertTrue(onServer != null && onServer.owner.equals(ME));
    }
}
