package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelneto.core.Album;
import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.bonusscene.NewYearView;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MessageFactory;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.UCFileInfoBean;
import com.pelneto.mpush.sdk.domain.User;
import com.pelneto.mpush.widget.camera.CaptureButton;
import com.pelneto.mpush.widget.camera.activity.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import apollo.uc.ui.AudioRecorder;
import apollo.uc.ui.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class RoomMediaTest extends ChatTestCase {
    private final User li = user("20180001", "李四");
    private String roomId;

    @Before
    public void openRoom() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        roomId = room(Collections.singletonList(li));
    }

    private RoomActivity open() {
        Intent intent = new Intent(app, RoomActivity.class).putExtra("roomId", roomId);
        return Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
    }

    private static int shown(RoomActivity screen) {
        return ((ListView) screen.findViewById(R.id.room_msglist)).getAdapter().getCount();
    }

    private File picture(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void aChosenPhotoIsSentAsAnImageMessageAndShown() throws Exception {
        RoomActivity screen = open();
        File first = picture("a.png", 40, 30);

        screen.menuListener.onGalleryClick();
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        Album.path = first.getPath();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker).setup().get();
        GridView grid = picker.findViewById(R.id.photo_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        picker.findViewById(R.id.mpush_photopicker_commit).performClick();
        ShadowActivity pickerShadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(toPicker, pickerShadow.getResultCode(), pickerShadow.getResultIntent());

        waitFor(() -> server.messages(roomId).size() == 1 && shown(screen) == 1);
        assertEquals(4, server.messages(roomId).get(0).get("type").getAsInt());
        // the message carries what the upload answered: the picture's address and size
        String body = server.messages(roomId).get(0).getAsJsonObject("content").get("body").getAsString();
        assertTrue(body, body.contains("\"width\":\"40\"") && body.contains("\"height\":\"30\""));
    }

    @Test
    public void aPictureTakenOnTheCaptureScreenIsSent() {
        RoomActivity screen = open();
        screen.menuListener.onCameraClick();
        Intent toCamera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        View[] buttons = captureAndConfirm(camera);
        hold(buttons[0], 50);
        assertEquals(View.VISIBLE, buttons[1].getVisibility());
        buttons[1].performClick();

        ShadowActivity cameraShadow = shadowOf(camera);
        assertTrue(camera.isFinishing());
        Intent result = cameraShadow.getResultIntent();
        assertEquals(101, result.getIntExtra("result", 0));
        assertTrue(new File(result.getStringExtra("path")).isFile());
        shadowOf(screen).receiveResult(toCamera, cameraShadow.getResultCode(), result);
        waitFor(() -> server.messages(roomId).size() == 1);
        assertEquals(4, server.messages(roomId).get(0).get("type").getAsInt());
    }

    /** The capture screen's CaptureButton and its "确定". */
    private static View[] captureAndConfirm(Activity camera) {
        ViewGroup cameraView = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        View[] buttons = new View[2];
        for (int i = 0; i < cameraView.getChildCount(); i++) {
            View child = cameraView.getChildAt(i);
            if (child instanceof CaptureButton) {
                buttons[0] = child;
            } else if (child instanceof TextView && "确定".contentEquals(((TextView) child).getText())) {
                buttons[1] = child;
            }
        }
        return buttons;
    }

    private static void hold(View button, long millis) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void newYearGreetingPlaysTheNewYearScene() {
        // the scene's fireworks loop without end: frames come at the clock's vsync times only, or idling never ends
        ShadowChoreographer.setPaused(true);
        Message newYear = MessageFactory.createMessage(1, roomId, li, ChatApi.getSavedUser(app), "新年好！", 1, 0, null);
        newYear.setStatus(1);
        DatabaseManager.getInstance(app).getMessageStore().save(newYear);
        RoomActivity screen = open();
        RelativeLayout scene = screen.findViewById(R.id.mpush_bonus_animation_layout);
        waitFor(() -> scene.getChildCount() == 1);
        assertTrue(scene.getChildAt(0) instanceof NewYearView);
    }

    @Test
    public void facesInsertIntoTheInputAndDeleteRemovesAFaceOrACharacter() {
        RoomActivity screen = open();
        EditText box = screen.findViewById(R.id.editText_messageBox);
        box.setText("好");
        box.setSelection(1);
        screen.findViewById(R.id.activity_room_emoticon_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.face_viewpager);
        GridView page = (GridView) pager.getChildAt(0);
        int delete = page.getAdapter().getCount() - 1;
        click(page, 0);
        click(page, 1);
        assertEquals("好[f_static_000.gif][f_static_001.gif]", box.getText().toString());
        assertEquals(2, box.getText().getSpans(0, box.length(), ImageSpan.class).length);
        click(page, delete);
        assertEquals("好[f_static_000.gif]", box.getText().toString());
        click(page, delete);
        click(page, delete);
        assertEquals("", box.getText().toString());
    }

    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void aVideoRecordedOnTheCaptureScreenIsAnnounced() {
        // Robolectric's AudioRecord gives 44100 Hz stereo a minimum buffer of 22050 bytes, not
        // whole 4-byte frames, which AudioRecord then rejects; 16000 Hz gives 8000.
        AudioRecorder.sampleRate = 16000;
        RoomActivity screen = open();
        screen.menuListener.onCameraClick();
        Intent toCamera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        View[] buttons = captureAndConfirm(camera);
        // recording starts 0.6 s into the hold; under 1.5 s of it is dropped
        hold(buttons[0], 1500);
        assertEquals(View.GONE, buttons[1].getVisibility());
        hold(buttons[0], 2500);
        buttons[1].performClick();

        ShadowActivity cameraShadow = shadowOf(camera);
        assertTrue(camera.isFinishing());
        Intent result = cameraShadow.getResultIntent();
        assertEquals(102, result.getIntExtra("result", 0));
        assertTrue(result.getStringExtra("path").endsWith(".mp4"));
        shadowOf(screen).receiveResult(toCamera, cameraShadow.getResultCode(), result);
        assertEquals("发送视频", ShadowToast.getTextOfLatestToast());
        AudioRecorder.sampleRate = 44100;
    }
}
