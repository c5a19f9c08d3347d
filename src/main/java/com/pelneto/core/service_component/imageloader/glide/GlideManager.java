package com.pelneto.core.service_component.imageloader.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pelneto.core.service_component.utils.LogUtils;

import java.io.File;

/**
 * Glide 加载：地址可以是 String、File、Uri 或资源 id；占位图与错误图为 0 时不设置
 */
public class GlideManager {
    private final Context mContext;

    private GlideManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static GlideManager newInstance(Context context) {
        return new GlideManager(context);
    }

    public void loadImage(Context ctx, Object url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        into(Glide.with(ctx), url, placeHolder, error, imageView, transformation);
    }

    public void loadImage(Fragment ctx, Object url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        into(Glide.with(ctx), url, placeHolder, error, imageView, transformation);
    }

    private void into(RequestManager manager, Object url, int placeHolder, int error, ImageView imageView, BitmapTransformation... transformation) {
        DrawableRequestBuilder<Object> request = manager.load(url);
        if (placeHolder != 0) {
            request = request.placeholder(placeHolder);
        }
        if (error != 0) {
            request = request.error(error);
        }
        if (transformation != null && transformation.length > 0) {
            request = request.bitmapTransform(transformation);
        }
        request.into(imageView);
    }

    /**
     * 磁盘缓存在后台线程清除
     */
    public void clearDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
            }
        }).start();
    }

    public void clearMemoryCache() {
        Glide.get(mContext).clearMemory();
    }

    public void clearCache() {
        clearMemoryCache();
        clearDiskCache();
    }

    /**
     * 磁盘缓存大小（字节）
     */
    public long getCacheSize() {
        File dir = Glide.getPhotoCacheDir(mContext);
        long size = sizeOf(dir);
        LogUtils.d("glide cache size: " + size);
        return size;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public void trimMemory(int level) {
        Glide.get(mContext).trimMemory(level);
    }
}
