package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.RoomRepository;

@RunWith(RobolectricTestRunner.class)
public class RoomDetailActivityTest extends ChatTestCase {

    private RoomDetailActivity open(String roomId) {
        Intent intent = new Intent(app, RoomDetailActivity.class).putExtra("roomId", roomId);
        return Robolectric.buildActivity(RoomDetailActivity.class, intent).setup().get();
    }

    private static int tiles(RoomDetailActivity screen) {
        return ((GridView) screen.findViewById(R.id.mpush_room_detail_grid)).getAdapter().getCount();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent persons(String... persons) {
        return new Intent().putStringArrayListExtra("persons", new ArrayList<>(Arrays.asList(persons)));
    }

    @Test
    public void ownerPinsClearsKicksAddsAndLeavesAGroup() {
        String roomId = room(Arrays.asList(user("20180001", "李四"), user("20180002", "王五")));
        RoomRepository rooms = DatabaseManager.getInstance(app).getRoomRepository();
        ChatApi.markMessageRead(app, MessageFactory.createMessage(1, roomId, user("20180001", "李四"),
                ChatApi.getSavedUser(app), "早上好", 2, 0, null));
        RoomDetailActivity screen = open(roomId);
        waitFor(() -> tiles(screen) == 5);

        ((ToggleButton) screen.findViewById(R.id.mpush_room_top_switch)).setChecked(true);
        assertTrue(rooms.findRoom(roomId).isTop());

        screen.findViewById(R.id.mpush_room_clean_history_msg_rl).performClick();
        confirm();
        assertEquals(0, DatabaseManager.getInstance(app).getMessageStore()
                .rawQuery(app, "SELECT * FROM message where room_id = ? order by time DESC limit 0, 10", new String[]{roomId}).size());

        screen.onActivityResult(RoomDetailActivity.REQUEST_DEL_MEMBER, Activity.RESULT_OK, persons("20180002,王五,x"));
        waitFor(() -> tiles(screen) == 4 && server.room(roomId).members.size() == 2);
        screen.onActivityResult(RoomDetailActivity.REQUEST_ADD_MEMBER, Activity.RESULT_OK, persons("20180003,赵六,x"));
        waitFor(() -> tiles(screen) == 5 && server.room(roomId).members.contains("20180003"));

        screen.findViewById(R.id.mpush_room_detail_leaveroom).performClick();
        confirm();
        waitFor(screen::isFinishing);
        assertEquals(5, shadowOf(screen).getResultCode());
        assertFalse(server.room(roomId).members.contains(ME));
        assertNull(rooms.findRoom(roomId));
    }

    @Test
    public void aSingleRoomIsDeletedHereOnly() {
        String roomId = room(Collections.singletonList(user("20180001", "李四")));
        RoomDetailActivity screen = open(roomId);
        waitFor(() -> tiles(screen) == 2);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.mpush_room_detail_roomname_rl).getVisibility());
        screen.findViewById(R.id.mpush_room_detail_leaveroom).performClick();
        confirm();
        assertTrue(screen.isFinishing());
        assertNull(DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId));
        assertTrue(server.room(roomId).members.contains(ME));
    }
}
