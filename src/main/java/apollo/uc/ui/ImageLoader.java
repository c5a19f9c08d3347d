package apollo.uc.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelneto.mpush.widget.R;
import com.pelneto.mpush.widget.photopicker.beans.Photo;

import java.io.File;

/**
 * Loads the photo picker's pictures into their grid cells.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(Photo photo, ImageView imageView, int size) {
        Glide.with(context).load(new File(photo.getPath())).override(size, size).centerCrop()
                .placeholder(R.drawable.mpush_photopicker_ic_photo_loading).into(imageView);
    }
}
