/*
 * Process-wide singleton that exposes the image loading interface and routes each call to the
 * implementation that is current at call time. init passes a context, preferably the application
 * one, to AbsManager and builds an ImageLoaderDelegate from it. getCurrentUse then picks
 * AbsManager's current key if one is set, else that delegate. Every cache and loadImage method
 * here is a one-line forward through getCurrentUse, so init must run before any of them unless
 * AbsManager already holds a key.
 */
package com.pelneto.core.service_component.imageloader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.pelneto.core.service_component.envir.AbsManager;
import com.pelneto.core.service_component.utils.ObjectUtils;

import java.io.File;

public class ImageLoaderManager extends AbsManager<IImageLoaderProtocol> implements IImageLoaderProtocol {

    /**
     * Created lazily by getInstance and never reset in this class, so one instance serves the
     * whole process.
     */
    private static ImageLoaderManager sImageLoaderManager;
    /**
     * Stays null until init runs its body; getCurrentUse falls back to it when AbsManager has no
     * current key.
     */
    private ImageLoaderDelegate imageLoaderDelegate;

    public static ImageLoaderManager getInstance() {
        // Double-checked: the unlocked test skips locking once the instance exists, and the test
        // inside the lock stops two threads that both saw null from each creating one.
        if (sImageLoaderManager == null) {
            synchronized (ImageLoaderManager.class) {
                if (sImageLoaderManager == null) {
                    sImageLoaderManager = new ImageLoaderManager();
                }
            }
        }
        return sImageLoaderManager;
    }

    @Override
    public synchronized void init(Context context) {
        // Runs on every call, before the mCtx test, so a null context is checked even after
        // initialization.
        ObjectUtils.requireNoNull(context, "context==null");
        // The body runs only while the inherited mCtx is null; a call made after mCtx is set
        // leaves the existing delegate in place and ignores its context.
        if (mCtx == null) {
            String TAG = "init";
            // Logs at error level with tag "init" each time the body runs.
            Log.e(TAG, "context");
            // An Activity or other non-Application context is swapped for getApplicationContext()
            // when that is non-null; if it returns null, the given context is kept as passed.
            if (!(context instanceof Application)) {
                Context application = context.getApplicationContext();
                if (application != null) {
                    context = application;
                }
            }

            // super.init gets the same possibly swapped context that the delegate is built from
            // below.
            super.init(context);

            // Created after super.init; from this point getCurrentUse always has a fallback
            // target.
            imageLoaderDelegate = new ImageLoaderDelegate(context);
        }
    }

    /**
     * The current key from AbsManager wins over the delegate. Example: after init with no key set,
     * clearCache goes to the delegate and on to GlideManager. Before init both are null, and the
     * value handed to requireNoNull is null, together with the message that init is needed.
     */
    public IImageLoaderProtocol getCurrentUse() {
        IImageLoaderProtocol currentKey = super.getCurrentKey();
        if (currentKey == null) {
            currentKey = imageLoaderDelegate;
        }

        ObjectUtils.requireNoNull(currentKey, "ImageLoaderManager must be init");
        return currentKey;
    }

    @Override
    public void clearDiskCache() {
        // Each method looks up the target anew, so changing AbsManager's current key affects the
        // next call without another init.
        getCurrentUse().clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        getCurrentUse().clearMemoryCache();
    }

    @Override
    public void clearCache() {
        getCurrentUse().clearCache();
    }

    @Override
    public void getCacheSize() {
        // Void like the interface method; nothing is returned to the caller.
        getCurrentUse().getCacheSize();
    }

    @Override
    public void trimMemory(int level) {
        // level passes through untouched to the current implementation.
        getCurrentUse().trimMemory(level);
    }


    /**
     * placeHolder and error are forwarded in the same positions that the interface calls width and
     * height.
     */
    @Override
    public void loadImage(Activity ctx, String url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Activity ctx, File url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Activity ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Activity ctx, int url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, String url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, File url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, int url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * These Context forms accept any Context; which overload runs was fixed by the caller's
     * declared type.
     */
    @Override
    public void loadImage(Context ctx, String url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Context ctx, File url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Context ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Context ctx, int url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * Support Fragment forms forward the fragment itself, not its Activity.
     */
    @Override
    public void loadImage(Fragment ctx, String url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Fragment ctx, File url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Fragment ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Fragment ctx, int url, int placeHolder, int error, ImageView imageView) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView);
    }


    /**
     * The transformation array is forwarded as one array, so an empty or null array reaches the
     * current implementation unchanged.
     */
    @Override
    public void loadImage(Activity ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Activity ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Activity ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Activity ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(FragmentActivity ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(FragmentActivity ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(FragmentActivity ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    /**
     * int sources with transformations forward the same way, with the array kept last.
     */
    @Override
    public void loadImage(FragmentActivity ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Context ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Context ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Context ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Context ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Fragment ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Fragment ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Fragment ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    /**
     * Like every method above, this one goes through getCurrentUse and its requireNoNull check
     * before anything is loaded.
     */
    @Override
    public void loadImage(Fragment ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        getCurrentUse().loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }
}
