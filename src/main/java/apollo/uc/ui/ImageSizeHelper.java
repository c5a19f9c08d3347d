package apollo.uc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

/**
 * Sizes of chat pictures: [width, height] of a file or resource, and the size a picture of given
 * pixels is shown at (its longer side fitted into 140 dp; unknown sizes shown as a 140 dp square).
 */
public class ImageSizeHelper {
    private static final int BOX_DP = 140;

    public static List<Integer> getSizeFromFile(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return Arrays.asList(options.outWidth, options.outHeight);
    }

    public static List<Integer> getSizeFromResource(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        return Arrays.asList(options.outWidth, options.outHeight);
    }

    public static List<Integer> getSize(Context context, int width, int height) {
        int box = RoomConfigProvider.dpToPx(context, BOX_DP);
        if (width <= 0 || height <= 0) {
            return Arrays.asList(box, box);
        }
        float scale = (float) box / Math.max(width, height);
        return Arrays.asList(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)));
    }

    public static void applySize(Context context, int width, int height, ImageView imageView) {
        List<Integer> size = getSize(context, width, height);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = size.get(0);
        params.height = size.get(1);
        imageView.setLayoutParams(params);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
