package com.pelneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelneto.core.service_component.imageloader.ImageLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest extends AppTestCase {

    @Test
    public void loadsAFileIntoAnImageViewThroughGlide() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ImageView view = new ImageView(activity);
        activity.setContentView(view, new android.view.ViewGroup.LayoutParams(64, 64));
        ImageLoaderManager.getInstance().init(activity.getApplication());

        ImageLoaderManager.getInstance().loadImage(activity, file, 0, 0, view);
        // Glide wraps what it shows (a square image in a square view is a SquaringDrawable)
        Await.until(() -> view.getDrawable() != null && view.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        assertNotNull(shown);
        assertEquals(Color.RED, shown.getPixel(0, 0));
    }
}
