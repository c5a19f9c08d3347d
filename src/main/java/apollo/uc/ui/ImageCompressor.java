/*
 * Shrinks an image file for upload on a background thread and writes the result as a JPEG into an
 * upload_cache folder under the app's cache directory. compressFile first reads only the bounds to
 * pick a sample size from the longer side and 1200 px, then decodes. It either saves at quality
 * 100 or passes the bitmap to compressBitmap, which lowers the quality until the bytes fit 50 KB.
 * Results come back through Callback, called from worker threads rather than the caller's thread.
 */
package apollo.uc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageCompressor {

    //上传文件不超过50k
    private static int maxBytes = 50 * 1024;
    //压缩图片的边长不大于 1200px
    private static float maxSidePx = 1200;

    /**
     * onSuccess receives the path of the written cache file; onError receives the path that was
     * passed in together with a message.
     */
    public interface Callback {
        void onSuccess(String compressedPath);

        void onError(String originalPath, String message);
    }

    public static void compressFile(final String path, final boolean compressToMaxBytes, final Context context, final Callback callback) {
        // An empty or null path is reported at once on the calling thread, before any worker
        // thread starts.
        if (TextUtils.isEmpty(path)) {
            callback.onError(path, "像素压缩失败,bitmap is null");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                // The first decode with inJustDecodeBounds only fills outWidth and outHeight
                // without allocating pixels; the flag is then cleared so the second decode returns
                // a real bitmap.
                newOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, newOpts);
                newOpts.inJustDecodeBounds = false;

                int width = newOpts.outWidth;
                int height = newOpts.outHeight;

                int ssize = 1;
                // The longer side is divided by 1200, truncated and incremented: a 3000x2000 image
                // gives 3000/1200 = 2.5, so 2 + 1 = 3. A side of exactly 1200 keeps 1, and a
                // square image takes the width branch.
                if (width >= height && width > maxSidePx) {
                    ssize = (int) (newOpts.outWidth / maxSidePx) + 1;
                } else if (width < height && height > maxSidePx) {
                    ssize = (int) (newOpts.outHeight / maxSidePx) + 1;
                }

                newOpts.inSampleSize = ssize;
                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                newOpts.inPurgeable = true;
                newOpts.inInputShareable = true;

                Bitmap pressBitmap = BitmapFactory.decodeFile(path, newOpts);

                // When compressToMaxBytes is set, a null bitmap is checked inside compressBitmap
                // instead of here.
                if (compressToMaxBytes) {
                    compressBitmap(pressBitmap, path, context, callback);
                } else if (pressBitmap == null) {
                    callback.onError(path, "像素压缩失败,bitmap is null");
                } else {
                    try {
                        File compressedFile = resolveCacheFile(context, new File(path));
                        pressBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(compressedFile));
                        callback.onSuccess(compressedFile.getPath());
                    } catch (FileNotFoundException e) {
                        callback.onError(path, String.format("图片压缩失败,%s", e.toString()));
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private static void compressBitmap(final Bitmap bitmap, final String originalPath, final Context context, final Callback callback) {
        if (bitmap == null) {
            callback.onError(originalPath, "像素压缩失败,bitmap is null");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Starts at quality 100 and steps down by 5, so the loop re-encodes at most 19
                // times (95 down to 5). At 5 it stops even if the output is still above 50 KB, and
                // that larger result is what gets saved.
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                while (baos.toByteArray().length > maxBytes) {
                    baos.reset();
                    quality -= 5;
                    quality = Math.max(quality, 5);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    if (quality == 5) {
                        break;
                    }
                }

                try {
                    // The cache file takes only the source file's name, so sources with the same
                    // name in different folders map to one cache file and a later result replaces
                    // an earlier one.
                    File compressedFile = resolveCacheFile(context, new File(originalPath));
                    FileOutputStream fos = new FileOutputStream(compressedFile);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();

                    callback.onSuccess(compressedFile.getPath());

                } catch (Exception e) {
                    callback.onError(originalPath, String.format("图片压缩失败,%s", e.toString()));
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 源文件存在时，返回缓存目录 upload_cache 中的同名文件，否则返回源文件
     *
     * @param context
     * @param original 原始文件
     */
    private static File resolveCacheFile(Context context, File original) {
        if (original != null && original.exists()) {
            return getCacheFile(context, original);
        } else {
            return original;
        }
    }

    public static File getCacheFile(Context context, File originalFile) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            File mediaCacheDir = new File(cacheDir, "upload_cache");
            // mkdirs returns false when the folder already exists, so the exists and isDirectory
            // check keeps an existing folder usable. If neither holds, or there is no cache
            // directory, the original file is returned unchanged.
            if (mediaCacheDir.mkdirs() || (mediaCacheDir.exists() && mediaCacheDir.isDirectory())) {
                originalFile = new File(mediaCacheDir, originalFile.getName());
            }
        }
        return originalFile;
    }

}
