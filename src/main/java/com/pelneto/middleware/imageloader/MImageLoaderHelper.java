/*
 * Routes every image-loading and cache call to an IImageLoaderProtocol delegate held by a lazily
 * created singleton. The constructor asks InjectUtils to inject the delegate; init then hands the
 * delegate a Context, and each of the thirty-seven contract methods forwards its arguments
 * unchanged, so sizing, caching and transformation behaviour all live in the delegate. No method
 * checks the delegate, so a call made while it is still null throws NullPointerException.
 */
package com.pelneto.middleware.imageloader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.pelneto.core.service_component.imageloader.IImageLoaderProtocol;
import com.pelneto.middleware.ioc.InjectUtils;
import com.pelneto.middleware.ioc.annotation.GetInstance;

import java.io.File;

/**
 * ImageLoader route
 */
@GetInstance(name = "com.pelneto.core.service_component.imageloader.ImageLoaderManager")

public class MImageLoaderHelper implements MIImageLoaderContract {

    /**
     * Sole state besides the singleton; read by every forwarding method and written in this class
     * only by setDelegate.
     */
    private IImageLoaderProtocol iImageLoader;
    /**
     * Volatile so a thread taking the unlocked fast path in getInstance sees a fully constructed
     * helper.
     */
    private static volatile MImageLoaderHelper mInstance;

    /**
     * Private, so outside code must go through getInstance; injection therefore runs once, when
     * the singleton is first built.
     */
    private MImageLoaderHelper() {
        InjectUtils.inject(this, IImageLoaderProtocol.class);
    }

    public static MImageLoaderHelper getInstance() {
        if (mInstance == null) {
            // Locks on the class and checks again, so two threads racing past the first check
            // build only one helper.
            synchronized (MImageLoaderHelper.class) {
                if (mInstance == null) {
                    mInstance = new MImageLoaderHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Forwards the context to the delegate. Nothing here records whether init has run, so ordering
     * it before other calls is the caller's job.
     */
    public void init(Context context) {
        iImageLoader.init(context);
    }

    /**
     * Replaces the delegate for all later calls on the shared instance; being private, it is not
     * reachable through the public API.
     */
    private void setDelegate(IImageLoaderProtocol iImageLoader) {
        this.iImageLoader = iImageLoader;
    }

    /**
     * Cache operations below pass straight through; no guard or bookkeeping is done here.
     */
    @Override
    public void clearDiskCache() {
        iImageLoader.clearDiskCache();

    }

    @Override
    public void clearMemoryCache() {
        iImageLoader.clearMemoryCache();
    }

    @Override
    public void clearCache() {
        iImageLoader.clearCache();
    }

    /**
     * The delegate call's outcome is not returned, matching the void contract.
     */
    @Override
    public void getCacheSize() {
        iImageLoader.getCacheSize();
    }

    /**
     * level is passed on unchanged; no range check is made here.
     */
    @Override
    public void trimMemory(int level) {
        iImageLoader.trimMemory(level);
    }

    /**
     * Each loadImage overload hands its arguments to the delegate in the same order, and the
     * delegate overload is picked at compile time from the static types here, such as Activity and
     * String for this one.
     */
    @Override
    public void loadImage(Activity activity, String path, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, path, with, hight, imageView);
    }

    @Override
    public void loadImage(Activity activity, File file, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, file, with, hight, imageView);
    }

    @Override
    public void loadImage(Activity activity, Uri uri, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, uri, with, hight, imageView);
    }

    @Override
    public void loadImage(Activity activity, int resourceId, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, resourceId, with, hight, imageView);
    }

    /**
     * Chosen over the Activity overload when the caller's argument is statically a
     * FragmentActivity; the delegate then also receives it typed as FragmentActivity.
     */
    @Override
    public void loadImage(FragmentActivity activity, String path, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, path, with, hight, imageView);

    }

    @Override
    public void loadImage(FragmentActivity activity, File file, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, file, with, hight, imageView);
    }

    @Override
    public void loadImage(FragmentActivity activity, Uri uri, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, uri, with, hight, imageView);
    }

    @Override
    public void loadImage(FragmentActivity activity, int ResourceId, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, ResourceId, with, hight, imageView);
    }


    /**
     * Takes any Context; a FragmentActivity held in a Context-typed variable lands here rather
     * than in the more specific overloads, since Java picks by static type.
     */
    @Override
    public void loadImage(Context activity, String path, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, path, with, hight, imageView);
    }

    @Override
    public void loadImage(Context activity, File file, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, file, with, hight, imageView);
    }

    @Override
    public void loadImage(Context activity, Uri uri, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, uri, with, hight, imageView);
    }

    @Override
    public void loadImage(Context activity, int ResourceId, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(activity, ResourceId, with, hight, imageView);
    }

    /**
     * Support Fragment host; it is not a Context, so these overloads never compete with the ones
     * above.
     */
    @Override
    public void loadImage(Fragment fragment, String path, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(fragment, path, with, hight, imageView);

    }

    @Override
    public void loadImage(Fragment fragment, File file, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(fragment, file, with, hight, imageView);
    }

    @Override
    public void loadImage(Fragment fragment, Uri uri, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(fragment, uri, with, hight, imageView);
    }

    @Override
    public void loadImage(Fragment fragment, int ResourceId, int with, int hight, ImageView imageView) {
        iImageLoader.loadImage(fragment, ResourceId, with, hight, imageView);
    }

    /**
     * The transformation varargs array is passed to the delegate as the same array, not repacked;
     * callers who pass none reach the plain overload instead.
     */
    @Override
    public void loadImage(Activity activity, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, path, with, hight, imageView, transformation);

    }

    @Override
    public void loadImage(Activity activity, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, file, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(Activity activity, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, uri, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(Activity activity, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, ResourceId, with, hight, imageView, transformation);
    }

    /**
     * Same forwarding for a FragmentActivity host with transformations; a null array passed
     * explicitly reaches the delegate as null.
     */
    @Override
    public void loadImage(FragmentActivity activity, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, path, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(FragmentActivity activity, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, file, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(FragmentActivity activity, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, uri, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(FragmentActivity activity, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, ResourceId, with, hight, imageView, transformation);
    }

    /**
     * Context host with transformations; resolution between this and the Activity variant again
     * follows the argument's static type.
     */
    @Override
    public void loadImage(Context activity, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, path, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(Context activity, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, file, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(Context activity, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, uri, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(Context activity, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(activity, ResourceId, with, hight, imageView, transformation);
    }

    /**
     * Fragment host with transformations, path source; the remaining three differ only in source
     * type.
     */
    @Override
    public void loadImage(Fragment fragment, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(fragment, path, with, hight, imageView, transformation);
    }

    @Override
    public void loadImage(Fragment fragment, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(fragment, file, with, hight, imageView, transformation);

    }

    @Override
    public void loadImage(Fragment fragment, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(fragment, uri, with, hight, imageView, transformation);
    }

    /**
     * Last of the thirty-two load overloads: resource id with transformations, forwarded
     * unchanged.
     */
    @Override
    public void loadImage(Fragment fragment, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation) {
        iImageLoader.loadImage(fragment, ResourceId, with, hight, imageView, transformation);
    }


}
