package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.MessageFactory;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.User;
import com.syrenor.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.MessageStore;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest extends ChatTestCase {
    private final User li = user("20180001", "李四");

    private RoomActivity open(String roomId) {
        Intent intent = new Intent(app, RoomActivity.class).putExtra("roomId", roomId);
        return Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
    }

    private static int shown(RoomActivity screen) {
        return ((ListView) screen.findViewById(R.id.room_msglist)).getAdapter().getCount();
    }

    private static void send(RoomActivity screen, String text) {
        EditText box = screen.findViewById(R.id.editText_messageBox);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void historyPagesByTenSendsAndLeavingMarksRead() throws Exception {
        String roomId = room(Collections.singletonList(li));
        MessageStore store = DatabaseManager.getInstance(app).getMessageStore();
        long time = System.currentTimeMillis() - 100_000;
        for (int i = 1; i <= 15; i++) {
            Message m = MessageFactory.createMessage(1, roomId, li, ChatApi_savedUser(), "第" + i + "条", 1, 0, null);
            m.setTime(time + i);
            m.setStatus(1);
            store.save(m);
        }
        DatabaseManager.getInstance(app).getRoomRepository().updateLastMessageWithUnread(roomId, "", time + 15, 15);

        RoomActivity screen = open(roomId);
        waitFor(() -> shown(screen) == 10);
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        PtrFrameLayout ptr = screen.findViewById(R.id.room_ptr_refresh_view);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        waitFor(() -> shown(screen) == 15);

        send(screen, "你好，李四");
        waitFor(() -> shown(screen) == 16 && server.messages(roomId).size() == 1);
        JsonObject onServer = server.messages(roomId).get(0);
        assertEquals("你好，李四", onServer.getAsJsonObject("content").get("body").getAsString());
        assertEquals(ME, onServer.getAsJsonObject("from").get("userId").getAsString());
        ArrayList<Message> stored = store.rawQuery(app, "SELECT * FROM message where room_id = ? order by time DESC limit 0, 1", new String[]{roomId});
        waitFor(() -> store.rawQuery(app, "SELECT * FROM message where room_id = ? and status = 1 order by time DESC limit 0, 1", new String[]{roomId})
                .get(0).getContent().body.equals("你好，李四"));
        assertEquals(1, stored.size());

        screen.onBackPressed();
        waitFor(() -> server.room(roomId).readMarks.containsKey(ME)
                && DatabaseManager.getInstance(app).getRoomRepository().findRoom(roomId).getUnreadCount() == 0);
    }

    @Test
    public void mentionsInAGroupTravelWithTheMessage() {
        String roomId = room(Arrays.asList(li, user("20180002", "王五")));
        RoomActivity screen = open(roomId);
        EditText box = screen.findViewById(R.id.editText_messageBox);
        box.getText().insert(0, "@");
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectConTactAtActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<User> chosen = new ArrayList<>(Collections.singletonList(li));
        shadowOf(screen).receiveResult(picker, 6, new Intent().putExtra("users", chosen));
        assertEquals("@李四 ", box.getText().toString());
        box.getText().append("开会");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> server.messages(roomId).size() == 1);
        JsonObject message = server.messages(roomId).get(0);
        assertEquals(31, message.get("type").getAsInt());
        assertEquals("20180001", message.getAsJsonObject("content").getAsJsonObject("data")
                .getAsJsonArray("userList").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void anArrivingGreetingIsShownWithTheBonusScene() throws Exception {
        // frames come at the clock's vsync times only, so the scene does not run to its end in one idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        String roomId = room(Collections.singletonList(li));
        RoomActivity screen = open(roomId);
        waitFor(() -> shown(screen) == 0);
        com.pelneto.mpush.sdk.ChatApi.markMessageRead(app, MessageFactory.createMessage(1, roomId, li, ChatApi_savedUser(), "hello 张三", 1, 0, null));
        android.widget.RelativeLayout bonus = screen.findViewById(R.id.mpush_bonus_animation_layout);
        waitFor(() -> shown(screen) == 1 && bonus.getChildCount() == 1);
        assertEquals(android.view.View.VISIBLE, bonus.getVisibility());
        // the layers fall one after another: the second waits 400 ms before it runs
        Field second = com.pelneto.mpush.client.ui.bonusscene.HelooBonus.class.getDeclaredField("animatorPhase2");
        second.setAccessible(true);
        android.animation.ValueAnimator falling = (android.animation.ValueAnimator) second.get(bonus.getChildAt(0));
        assertTrue(falling.isStarted() && !falling.isRunning());
    }

    @Test
    public void withoutARoomIdTheScreenClosesAndTapsOnTheBoxShowTheKeyboard() {
        assertTrue(open(null).isFinishing());
        RoomActivity screen = open(room(Collections.singletonList(li)));
        EditText box = screen.findViewById(R.id.editText_messageBox);
        box.setShowSoftInputOnFocus(false); // the keyboard comes from the room's own step
        long t = android.os.SystemClock.uptimeMillis();
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        box.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(shadowOf((android.view.inputmethod.InputMethodManager) app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // a new group whose answer carries no room id closes the screen too
        screen.onActivityResult(1, 4, new Intent().putExtra("roomId", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRoomWithFacesOpensShowsThemAndSendsAFace() throws Exception {
        String roomId = room(Collections.singletonList(li));
        for (User from : Arrays.asList(li, ChatApi_savedUser())) {
            Message m = MessageFactory.createMessage(1, roomId, from, li, "好[f_static_000.gif]", 1, 0, null);
            m.setStatus(1);
            DatabaseManager.getInstance(app).getMessageStore().save(m);
        }
        // each face animates at its frame delay: with none the room's looper never went idle
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(30_000);
                new Handler(Looper.getMainLooper()).post(() -> {
                    throw new AssertionError("the room kept the main thread busy for 30 s");
                });
            } catch (InterruptedException done) {
            }
        });
        watchdog.start();
        RoomActivity screen;
        try {
            screen = open(roomId);
            waitFor(() -> shown(screen) == 2);
        } finally {
            watchdog.interrupt();
        }
        Bitmap bitmap = AppStart.save(screen, "room_faces");
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int face = 0;
        for (int pixel : pixels) {
            face += pixel == 0xFFE52D2D ? 1 : 0;
        }
        // two faces, each 56 x 56 and its red disc more than half of it
        assertTrue("face pixels: " + face, face > 56 * 56);

        screen.findViewById(R.id.activity_room_emoticon_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView page = (GridView) ((ViewPager) screen.findViewById(R.id.face_viewpager)).getChildAt(0);
        page.performItemClick(page.getAdapter().getView(7, null, page), 7, 7);
        ((EditText) screen.findViewById(R.id.editText_messageBox)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> server.messages(roomId).size() == 1 && shown(screen) == 3);
        assertEquals("[f_static_007.gif]", server.messages(roomId).get(0).getAsJsonObject("content").get("body").getAsString());

        // a face whose text is replaced stops animating, so nothing keeps its view
        int[] frames = {0};
        android.widget.TextView view = new android.widget.TextView(screen) {
            @Override
            public void postInvalidate() {
                frames[0]++;
            }
        };
        view.setText(apollo.uc.ui.FaceEmoticonHelper.buildFaceText(screen, view, "[f_static_000.gif]"));
        view.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        int seen = frames[0];
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(seen, frames[0]);
    }

    private User ChatApi_savedUser() {
        return com.pelneto.mpush.sdk.ChatApi.getSavedUser(app);
    }
}
