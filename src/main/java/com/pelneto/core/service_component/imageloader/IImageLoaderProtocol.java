/*
 * Declares an image loading service made of cache controls and loadImage overloads. The overloads
 * cover each host type (Activity, FragmentActivity, Context, support Fragment) crossed with each
 * source type (String, File, Uri, int), giving sixteen plain forms and sixteen with trailing
 * BitmapTransformation varargs. ImageLoaderDelegate implements it by forwarding to GlideManager,
 * and ImageLoaderManager implements it by forwarding to whichever implementation is current. Both
 * implementations name the two int parameters placeHolder and error rather than width and height,
 * and pass them on in that order.
 */
package com.pelneto.core.service_component.imageloader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.File;

public interface IImageLoaderProtocol {
    /**
     * ImageLoaderManager needs this before its other methods can find a target;
     * ImageLoaderDelegate leaves it empty.
     */
    void init(Context context);

    void clearDiskCache();

    void clearMemoryCache();

    void clearCache();

    /**
     * Declared void, so no size comes back to the caller through this method.
     */
    void getCacheSize();

    /**
     * The implementations here forward level unchanged without checking its range.
     */
    void trimMemory(int level);

    /**
     * Overloads resolve at compile time on the declared type of ctx, so a FragmentActivity held in
     * an Activity or Context variable reaches that overload, not the FragmentActivity one.
     */
    void loadImage(Activity ctx, String url, int width, int height, ImageView imageView);

    void loadImage(Activity ctx, File url, int width, int height, ImageView imageView);

    void loadImage(Activity ctx, Uri url, int width, int height, ImageView imageView);

    void loadImage(Activity ctx, int url, int width, int height, ImageView imageView);

    void loadImage(FragmentActivity ctx, String url, int width, int height, ImageView imageView);

    void loadImage(FragmentActivity ctx, File url, int width, int height, ImageView imageView);

    void loadImage(FragmentActivity ctx, Uri url, int width, int height, ImageView imageView);

    void loadImage(FragmentActivity ctx, int url, int width, int height, ImageView imageView);

    void loadImage(Context ctx, String url, int width, int height, ImageView imageView);

    void loadImage(Context ctx, File url, int width, int height, ImageView imageView);

    void loadImage(Context ctx, Uri url, int width, int height, ImageView imageView);

    void loadImage(Context ctx, int url, int width, int height, ImageView imageView);

    /**
     * A framework android.app.Fragment fits none of these overloads and has to be passed by its
     * Activity or Context.
     */
    void loadImage(Fragment ctx, String url, int width, int height, ImageView imageView);

    void loadImage(Fragment ctx, File url, int width, int height, ImageView imageView);

    void loadImage(Fragment ctx, Uri url, int width, int height, ImageView imageView);

    void loadImage(Fragment ctx, int url, int width, int height, ImageView imageView);

    //transformation
    void loadImage(Activity ctx, String url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    /**
     * For these varargs forms, a call with nothing after imageView goes to the matching
     * five-argument form instead, because Java prefers the non-varargs method.
     */
    void loadImage(Activity ctx, File url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Activity ctx, Uri url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Activity ctx, int url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity ctx, String url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity ctx, File url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity ctx, Uri url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity ctx, int url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context ctx, String url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context ctx, File url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context ctx, Uri url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context ctx, int url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment ctx, String url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment ctx, File url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment ctx, Uri url, int width, int height, ImageView imageView, BitmapTransformation... transformation);

    /**
     * transformation can arrive as an empty array, or as null if a caller passes null explicitly;
     * the implementations here forward it untouched.
     */
    void loadImage(Fragment ctx, int url, int width, int height, ImageView imageView, BitmapTransformation... transformation);
}
