package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.domain.UCFileInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HDPictureActivityTest extends ChatTestCase {

    @Test
    public void showsZoomsAndSavesThePictureOnLongPress() {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("1.png", png.toByteArray());
        UCFileInfoBean bean = new UCFileInfoBean();
        bean.url = server.url() + "files/1.png";

        Intent intent = new Intent(app, HDPictureActivity.class).putExtra("fileInfoBean", bean);
        HDPictureActivity screen = Robolectric.buildActivity(HDPictureActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.mpush_hd_view_pager);
        waitFor(() -> pager.getChildCount() == 1);
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        photo.setScale(2f, false);
        assertEquals(2f, photo.getScale(), 0.01f);

        waitFor(() -> photo.getDrawable() != null);
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        PopupWindow menu = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.mpush_popupwindow_listview);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "新建文件夹").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
