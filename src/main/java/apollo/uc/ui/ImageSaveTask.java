/*
 * Fetches an image with Glide and writes it as a JPEG into a subfolder of the public Pictures
 * directory. It then registers the file with the media store and the media scanner, and reports
 * the outcome through SaveCallback. Glide's get() blocks until the bitmap is ready, so run() waits
 * for the download on whatever thread executes it. The callback is invoked on that same thread.
 */
package apollo.uc.ui;

import android.content.Context;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveTask implements Runnable {
    private String imageUrl;
    private SaveCallback callback;

    private Context context;



    public ImageSaveTask(Context context,String imageUrl, SaveCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Set by saveImage and read in run to choose between onSuccess and onFailure.
     */
    private File savedFile;

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // load at the original size
            bitmap = Glide.with(context).load(imageUrl)
                    .asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

            if (bitmap != null) saveImage(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Success needs both a decoded bitmap and a file that now exists on disk; any other
            // outcome reaches onFailure.
            if (bitmap != null && savedFile.exists()) {
                callback.onSuccess(bitmap);
            } else {
                callback.onFailure();
            }
        }
    }

    public interface SaveCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public void saveImage(Context context, Bitmap bitmap) {
        File parent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();

        //创建新的文件夹
        File outletFile = new File(parent, "新建文件夹");
        // mkdirs also creates any missing parent folders; its result is not checked.
        if (!outletFile.exists()) {
            outletFile.mkdirs();
        }
        // The millisecond timestamp becomes the file name, for example 1500000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        savedFile = new File(outletFile, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savedFile);
            // Quality 100 is the highest JPEG setting; the bitmap is re-encoded as JPEG whatever
            // format it was downloaded in.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        try {
            // Adds the saved file to the media store with fileName as its title and no
            // description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),savedFile.getAbsolutePath(),fileName,null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast lets gallery apps pick up the file written at savedFile.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedFile.getPath()))));
    }
}
