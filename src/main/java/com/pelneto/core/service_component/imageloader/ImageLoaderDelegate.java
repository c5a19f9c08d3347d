/*
 * Implements the image loading interface by forwarding each call, arguments unchanged and in
 * order, to one GlideManager created in the constructor from the given Context. No other work
 * happens here: init is empty, no method returns a result, and exceptions from GlideManager pass
 * straight to the caller. ImageLoaderManager builds this class during its own init and uses it
 * whenever no other implementation is current.
 */
package com.pelneto.core.service_component.imageloader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.pelneto.core.service_component.imageloader.glide.GlideManager;

import java.io.File;

public class ImageLoaderDelegate implements IImageLoaderProtocol {
    /**
     * Only read in the constructor to create the manager; no method uses it afterwards.
     */
    private Context mCtx;
    /**
     * Set once in the constructor and never replaced, so all calls on this delegate share one
     * GlideManager.
     */
    private GlideManager manager;

    public ImageLoaderDelegate(Context context) {
        this.mCtx = context;
        // When ImageLoaderManager builds this, the context has already been swapped for the
        // application context if getApplicationContext returned one.
        manager = GlideManager.newInstance(this.mCtx);
    }

    /**
     * Empty because setup is done in the constructor; calling it with any context, even a
     * different one, changes nothing.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void clearDiskCache() {
        // Cache methods forward one-to-one; nothing is caught, so a failure in GlideManager
        // reaches the caller.
        manager.clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        manager.clearMemoryCache();
    }

    @Override
    public void clearCache() {
        manager.clearCache();
    }

    @Override
    public void getCacheSize() {
        // Any value GlideManager returns here is dropped, since this method is void.
        manager.getCacheSize();
    }

    @Override
    public void trimMemory(int level) {
        // level is not validated here and reaches GlideManager as given.
        manager.trimMemory(level);
    }


    /**
     * The interface calls these two ints width and height. Here they are named placeHolder and
     * error and passed as GlideManager's third and fourth arguments, so their meaning is whatever
     * GlideManager gives those positions.
     */
    @Override
    public void loadImage(Activity ctx, String url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Activity ctx, File url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Activity ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * url is an int in this form and is handed over as one, so GlideManager's overload taking
     * Activity and int is chosen at compile time.
     */
    @Override
    public void loadImage(Activity ctx, int url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * ctx keeps its FragmentActivity type, so the most specific GlideManager overload for it is
     * chosen rather than an Activity one.
     */
    @Override
    public void loadImage(FragmentActivity ctx, String url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, File url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(FragmentActivity ctx, int url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * An Activity passed as a Context lands here; the overload was fixed by the caller's declared
     * type, not by the object at run time.
     */
    @Override
    public void loadImage(Context ctx, String url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Context ctx, File url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Context ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Context ctx, int url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * Receives the support-library Fragment and passes it on as a Fragment, without first fetching
     * its Activity.
     */
    @Override
    public void loadImage(Fragment ctx, String url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Fragment ctx, File url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Fragment ctx, Uri url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    @Override
    public void loadImage(Fragment ctx, int url, int placeHolder, int error, ImageView imageView) {
        manager.loadImage(ctx, url, placeHolder, error, imageView);
    }

    /**
     * The varargs array is passed on as one array, not rebuilt, so an empty or null array reaches
     * GlideManager exactly as received.
     */
    @Override
    public void loadImage(Activity ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);
    }

    @Override
    public void loadImage(Activity ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(Activity ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    /**
     * Combines an int source with transformations; the array still travels after imageView,
     * matching GlideManager's parameter order.
     */
    @Override
    public void loadImage(Activity ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    /**
     * From here the FragmentActivity, Context and Fragment groups repeat the same forwarding with
     * transformations, one method per source type.
     */
    @Override
    public void loadImage(FragmentActivity ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(FragmentActivity ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(FragmentActivity ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(FragmentActivity ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    /**
     * As with the plain forms, a Context here may be any Context, including an Activity typed as
     * Context by the caller.
     */
    @Override
    public void loadImage(Context ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(Context ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(Context ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(Context ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    /**
     * Fragment forms with transformations pass the fragment unchanged, like their plain
     * counterparts.
     */
    @Override
    public void loadImage(Fragment ctx, String url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(Fragment ctx, File url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    @Override
    public void loadImage(Fragment ctx, Uri url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }

    /**
     * Last of the thirty-two loadImage forwards; each differs only in the parameter types it
     * passes through.
     */
    @Override
    public void loadImage(Fragment ctx, int url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        manager.loadImage(ctx, url, placeHolder, error, imageView, transformation);

    }
}
