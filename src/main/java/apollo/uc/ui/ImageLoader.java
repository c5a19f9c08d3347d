package apollo.uc.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelneto.mpush.widget.photopicker.beans.Photo;

import java.io.File;

/**
 * Loads the photo picker's pictures into their grid cells. The grid keeps each cell's path in
 * the image view's tag, so the picture is set by hand (a Glide view target would claim the tag),
 * and only while the cell still shows that path.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(final Photo photo, final ImageView imageView, int size) {
        Glide.with(context).load(new File(photo.getPath())).centerCrop().into(new SimpleTarget<GlideDrawable>(size, size) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                if (imageView.getTag() == null || photo.getPath().equals(imageView.getTag())) {
                    imageView.setImageDrawable(resource);
                }
            }
        });
    }
}
