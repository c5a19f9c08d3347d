package com.pelneto.mpush.client.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelneto.core.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecordButtonTest extends AppTestCase {
    private final String[] finished = new String[1];

    private static void touch(RecordButton button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** The recording the button is writing (the host's recorder writes no sound, the test does). */
    private static File recording(RecordButton button) throws Exception {
        Field field = RecordButton.class.getDeclaredField("savePath");
        field.setAccessible(true);
        return new File((String) field.get(button));
    }

    @Test
    public void holdingRecordsToAFileAndATooShortOneIsDiscarded() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordButton button = new RecordButton(host);
        button.setOnFinishedRecordListener(new RecordButton.RecordListener() {
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordFinished(String filePath) {
                finished[0] = filePath;
            }
        });

        touch(button, MotionEvent.ACTION_DOWN);
        File shortOne = recording(button);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        touch(button, MotionEvent.ACTION_UP);
        assertFalse(shortOne.exists());
        assertNull(finished[0]);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        Thread.sleep(1000);
        touch(button, MotionEvent.ACTION_DOWN);
        File voice = recording(button);
        byte[] sound = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};
        Files.write(voice.toPath(), sound);
        Thread.sleep(1100);
        touch(button, MotionEvent.ACTION_UP);
        File kept = new File(finished[0]);
        assertEquals("1-" + voice.getName(), kept.getName());
        assertArrayEquals(sound, Files.readAllBytes(kept.toPath()));
        assertFalse(voice.exists());
    }
}
