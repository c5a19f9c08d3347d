package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelneto.core.Await;
import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apollo.uc.ui.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class RoomInfoScreensTest extends ChatTestCase {
    private final User li = user("20180001", "李四");
    private final User wang = user("20180002", "王五");

    private static void done(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.mpush_layout_nav_bar_action)).getChildAt(0).performClick();
    }

    private RoomInfoUpdateActivity rename(String roomId, String name) {
        Intent intent = new Intent(app, RoomInfoUpdateActivity.class).putExtra("roomId", roomId)
                .putExtra("action", RoomDetailActivity.ACTION_UPDATE_NAME).putExtra("name", name);
        return Robolectric.buildActivity(RoomInfoUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void allMembersAreShownWithTheirCount() {
        String roomId = room(Arrays.asList(li, wang));
        Intent intent = new Intent(app, RoomAllMembersActivity.class).putExtra("roomId", roomId);
        RoomAllMembersActivity screen = Robolectric.buildActivity(RoomAllMembersActivity.class, intent).setup().get();
        waitFor(() -> ((GridView) screen.findViewById(R.id.mpush_room_allmembers_grid)).getAdapter().getCount() == 5);
        assertEquals("全部群成员(3)", ((TextView) screen.findViewById(R.id.mpush_nav_bar_title)).getText().toString());
    }

    @Test
    public void theOwnerRenamesAndSetsTheAnnouncement() {
        String roomId = room(Arrays.asList(li, wang));
        RoomInfoUpdateActivity screen = rename(roomId, "张三、李四、王五");
        ((EditText) screen.findViewById(R.id.room_infoupdate_text)).setText("周报小组");
        done(screen);
        waitFor(screen::isFinishing);
        assertEquals(RoomDetailActivity.RESULT_UPDATED, shadowOf(screen).getResultCode());
        assertEquals("周报小组", server.room(roomId).roomName);
        assertEquals("周报小组", DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId).getRoomName());

        Intent intent = new Intent(app, RoomAnnounceUpdateActivity.class).putExtra("roomId", roomId).putExtra("ownerId", ME)
                .putExtra("action", RoomDetailActivity.ACTION_UPDATE_ANNOUNCE).putExtra("announce", "");
        RoomAnnounceUpdateActivity announce = Robolectric.buildActivity(RoomAnnounceUpdateActivity.class, intent).setup().get();
        ((EditText) announce.findViewById(R.id.room_announce_update_text)).setText("周五交周报");
        done(announce);
        waitFor(announce::isFinishing);
        assertEquals(RoomDetailActivity.RESULT_UPDATED, shadowOf(announce).getResultCode());
        assertEquals("周五交周报", server.room(roomId).announce);
        assertEquals("周五交周报", DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId).getAnnounce());
    }

    @Test
    public void aMemberMayNotRename() {
        final String[] roomId = new String[1];
        ChatApi.createRoom(app, li, Arrays.asList(ChatApi.getSavedUser(app), wang), (ok, id) -> roomId[0] = id);
        Await.until(() -> roomId[0] != null);
        RoomInfoUpdateActivity screen = rename(roomId[0], "李四、张三、王五");
        ((EditText) screen.findViewById(R.id.room_infoupdate_text)).setText("我的群");
        done(screen);
        waitFor(() -> "只有群主才能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(server.room(roomId[0]).roomName.startsWith("李四"));
    }
}
