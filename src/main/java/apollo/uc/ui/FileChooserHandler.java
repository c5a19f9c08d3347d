/*
 * Lets a WebView page pick an image from the camera or the gallery. showPickerDialog offers both,
 * launching an activity with request code 2 for the camera or 1 for the gallery. The host activity
 * must forward its onActivityResult here, which hands the chosen Uri to whichever pending file
 * callback is set and then clears it. setFilePathCallback has to be called before the dialog opens
 * so there is a callback to answer. cameraPhotoPath carries the photo file from openCamera to the
 * result.
 */
package apollo.uc.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.UUID;

public class FileChooserHandler {

    /**
     * Single-Uri callback, answered and cleared the same way as filePathCallbackArr.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbackArr;
    /**
     * Set by openCamera before launching the camera and read back when a result with code 2
     * arrives.
     */
    private String cameraPhotoPath;
    private Activity activity;
    private String selectedPath;

    public FileChooserHandler(Activity activity) {
        this.activity = activity;
    }

    public void showPickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请选择图片上传方式");
        // Dismissing the dialog without a choice still has to answer the callback, otherwise the
        // page's pending file request never gets a reply.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerWithNothing();
            }
        });
        builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Request code 3 only asks for the permission and does not open the camera.
                    // The pending callback is answered with null.
                    ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.CAMERA
                    }, 3);
                    answerWithNothing();
                }
            }
        });
        builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                openGallery();
            }
        });
        AlertDialog dialog = builder.create();
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /** The pending callbacks get null: nothing was chosen. */
    private void answerWithNothing() {
        // Each callback is set to null after answering, so it is answered at most once.
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (null != filePathCallbackArr) {
            filePathCallbackArr.onReceiveValue(null);
            filePathCallbackArr = null;
        }
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuilder builder = new StringBuilder();
        // A random UUID keeps each capture file name unique, giving <uuid>_upload.png in the app's
        // external Pictures folder.
        String timestamp = UUID.randomUUID().toString();
        builder.append(timestamp).append("_upload.png");
        File photoFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), builder.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri photoURI = FileProvider.getUriForFile(activity, "com.pelneto.apollo.fileProvider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
        }
        cameraPhotoPath = photoFile.getAbsolutePath();
        activity.startActivityForResult(takePictureIntent, 2);
    }

    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 1);
    }

    // requestCode 1: gallery, 2: camera
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 ||
                requestCode == 2) {
            // Nothing is pending, e.g. the callback was already answered on cancel, so the result
            // is dropped.
            if (this.filePathCallback == null && this.filePathCallbackArr == null) {
                return;
            }
            Activity activity = this.activity;
            // A cancelled or failed pick answers null; the RESULT_OK block below is then skipped.
            if (resultCode != Activity.RESULT_OK) {
                answerWithNothing();
            }
            Activity currentactivity = this.activity;
            if (resultCode == Activity.RESULT_OK) {
                Uri result = null;
                switch (requestCode) {
                    case 1:
                        // The gallery result Uri comes from the returned intent; a missing intent
                        // leaves result null.
                        if (intent != null) {
                            result = intent.getData();
                        }
                        break;
                    case 2:
                        // The camera writes to the file given in EXTRA_OUTPUT, so the result is
                        // rebuilt from cameraPhotoPath, and a media scan broadcast makes the new
                        // photo visible to the gallery.
                        if (!TextUtils.isEmpty(cameraPhotoPath)) {
                            File imageFile = new File(cameraPhotoPath);
                            Uri contentUri = Uri.fromFile(imageFile);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                            this.activity.sendBroadcast(mediaScanIntent);
                            result = Uri.fromFile(imageFile);
                            selectedPath = cameraPhotoPath;
                        }
                        break;
                    default:
                        break;
                }
                if (null != this.filePathCallback) {
                    this.filePathCallback.onReceiveValue(result);
                    this.filePathCallback = null;
                }
                if (null != this.filePathCallbackArr) {
                    // The array callback always gets a one-element array, so a null result arrives
                    // here as {null}, not as null.
                    Uri[] deliverResult = {result};
                    filePathCallbackArr.onReceiveValue(deliverResult);
                    filePathCallbackArr = null;
                }
            }
        }
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallbackArr = filePathCallback;
    }
}
