package com.pelneto.apollo_home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelneto.apollo_home.R;
import com.pelneto.core.Album;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCaptureActivityTest extends AppTestCase {

    @Before
    public void routes() {
        Router.getInstance().init("apollo://", "app.example");
        Router.getInstance().registerRoute("AppWebViewActivity", "/app.webview");
        Robolectric.setupContentProvider(Album.class, "test.album");
    }

    private HomeCaptureActivity pickQr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = file.getAbsolutePath();

        HomeCaptureActivity activity = Robolectric.buildActivity(HomeCaptureActivity.class).setup().get();
        activity.findViewById(R.id.apollo_home_photo).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.album/1")));
        return activity;
    }

    @Test
    public void albumQrWithKnownHostOpensWebRoute() throws Exception {
        final HomeCaptureActivity activity = pickQr("https://home-portal.example/loan?id=7");
        Await.until(activity::isFinishing);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("apollo://app.example/app.webview", web.getDataString());
        assertEquals("https://home-portal.example/loan?id=7", web.getStringExtra("webView_url"));
    }

    @Test
    public void albumQrWithOtherTextShowsToast() throws Exception {
        for (String text : new String[]{"just some text", "https://other.example/share?from=home-portal.example"}) {
            final HomeCaptureActivity activity = pickQr(text);
            Await.until(activity::isFinishing);
            assertEquals("没有可识别的二维码", ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        }
    }
}
