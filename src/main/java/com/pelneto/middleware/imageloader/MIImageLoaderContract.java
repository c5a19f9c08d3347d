/*
 * Declares the image-loading surface: four cache calls plus trimMemory, and thirty-two loadImage
 * overloads formed by crossing four host types (Activity, FragmentActivity, Context, support
 * Fragment) with four sources (String path, File, Uri, int resource id), each once without and
 * once with trailing BitmapTransformation varargs. Every overload also takes with, hight and the
 * target ImageView.
 */
package com.pelneto.middleware.imageloader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import java.io.File;

public interface MIImageLoaderContract {

    void clearDiskCache();

    void clearMemoryCache();

    void clearCache();

    /**
     * Returns void, so any size it computes is not handed back through this contract.
     */
    void getCacheSize();

    void trimMemory(int level);

    /**
     * Java picks the most specific host overload at compile time: a FragmentActivity argument
     * binds to the FragmentActivity variant, not to the Activity or Context one, and a plain
     * Activity binds to the Activity variant.
     */
    void loadImage(Activity activity, String path, int with, int hight, ImageView imageView);

    void loadImage(Activity activity, File file, int with, int hight, ImageView imageView);

    void loadImage(Activity activity, Uri uri, int with, int hight, ImageView imageView);

    /**
     * An int argument selects this resource overload; a literal null host is ambiguous between the
     * Context-family and Fragment overloads and fails to compile.
     */
    void loadImage(Activity activity, int ResourceId, int with, int hight, ImageView imageView);

    void loadImage(FragmentActivity activity, String path, int with, int hight, ImageView imageView);

    void loadImage(FragmentActivity activity, File file, int with, int hight, ImageView imageView);

    void loadImage(FragmentActivity activity, Uri uri, int with, int hight, ImageView imageView);

    void loadImage(FragmentActivity activity, int ResourceId, int with, int hight, ImageView imageView);

    /**
     * The parameter is typed Context though named activity, so any Context, including an
     * Application, can be passed here.
     */
    void loadImage(Context activity, String path, int with, int hight, ImageView imageView);

    void loadImage(Context activity, File file, int with, int hight, ImageView imageView);

    void loadImage(Context activity, Uri uri, int with, int hight, ImageView imageView);

    void loadImage(Context activity, int ResourceId, int with, int hight, ImageView imageView);

    void loadImage(Fragment fragment, String path, int with, int hight, ImageView imageView);

    void loadImage(Fragment fragment, File file, int with, int hight, ImageView imageView);

    void loadImage(Fragment fragment, Uri uri, int with, int hight, ImageView imageView);

    void loadImage(Fragment fragment, int ResourceId, int with, int hight, ImageView imageView);

    /**
     * A call that passes no transformation resolves to the plain overload above, because Java
     * tries non-varargs methods first; this variant is reached with one or more transformations or
     * an explicit array.
     */
    void loadImage(Activity activity, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Activity activity, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Activity activity, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Activity activity, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity activity, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity activity, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity activity, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(FragmentActivity activity, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context activity, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context activity, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context activity, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Context activity, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment fragment, String path, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment fragment, File file, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment fragment, Uri uri, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

    void loadImage(Fragment fragment, int ResourceId, int with, int hight, ImageView imageView, BitmapTransformation... transformation);

}
