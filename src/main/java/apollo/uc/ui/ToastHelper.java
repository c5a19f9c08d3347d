/*
 * Saves an image from a URL into a public external folder and the system gallery. downloadAndSave
 * fetches the bitmap with Glide on the long-task pool, blocking on get(), and then hands it to
 * saveBitmap on the UI thread. saveBitmap writes a JPEG, registers it with MediaStore, requests a
 * media scan and shows a toast with the outcome.
 */
package apollo.uc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.facebook.react.bridge.UiThreadUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ToastHelper {

    private static final String TAG = ToastHelper.class.getName();

    public static void downloadAndSave(final String url, final Context context) {
        ThreadPoolManager.getInstance().postLongTask(new ThreadPoolTask(TAG) {
            @Override
            public void doTask(Object o) {
                try {
                    // Integer.MIN_VALUE for both sizes keeps the original image size
                    final Bitmap bitmap = (Bitmap) Glide.with(context).load(url).
                            asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    LogUtils.e("sevaImage====" + bitmap.getByteCount());
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveBitmap(context, bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A failed download is only logged; saveBitmap is not reached, so no toast
                    // appears.
                    LogUtils.e("Exception====" + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showToast(context, "保存出错", false);
            return;
        }
        // The folder sits directly under the external storage root; if mkdir fails, opening the
        // file below throws FileNotFoundException and the 文件未发现 toast is shown.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current millis give each save a new name, so saving the same image twice creates two
        // files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            final FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; a source with transparency loses its alpha
            // channel here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ToastUtils.showToast(context, "文件未发现", false);
            e.printStackTrace();
            return;
        } catch (IOException e) {
            ToastUtils.showToast(context, "保存出错", false);
            e.printStackTrace();
            return;
        } catch (Exception e) {
            ToastUtils.showToast(context, "保存出错", false);
            e.printStackTrace();
            return;
        }
        try {
            // A MediaStore insert failure is only printed; the scan broadcast and success toast
            // still follow.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(file));
        context.sendBroadcast(scan);
        ToastUtils.showToast(context, "保存成功", false);
    }
}
