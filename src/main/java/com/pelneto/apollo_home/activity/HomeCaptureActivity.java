/*
 * Scans QR codes, either from the live camera preview that the base class decodes or from an image
 * picked from the gallery, and opens the decoded text in the "AppWebViewActivity" route when its
 * host passes a suffix check; otherwise it shows a toast and closes. Camera results arrive through
 * dealDecode and go straight to handleScanResult. Gallery results go from onClick to openGallery
 * to onActivityResult, which resolves a file path and then decodes on a worker thread with
 * decodeQrFromPath and convertCharset. The outcome is handed back to the UI thread. The imagePath
 * and bitmap fields are rewritten on every gallery pick, and the worker reads imagePath after the
 * UI thread sets it.
 */
package com.pelneto.apollo_home.activity;

import apollo.uc.ui.BitmapLuminanceSource;
import apollo.uc.ui.TrackingHelper;
import apollo.uc.ui.UriPathResolver;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.widgets.AutoScannerView;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.router.Router;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.activity.BaseCaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

/**
 * 扫描首页
 */

public class HomeCaptureActivity extends BaseCaptureActivity implements View.OnClickListener {

    private SurfaceView mPreView;
    private AutoScannerView mAutoScannerView;
    private ImageView backButton;
    private LinearLayout photoButton;
    /**
     * Holds the most recent downsampled gallery image and is overwritten on every decode. Camera
     * frames never use it.
     */
    private Bitmap bitmap;
    private String imagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apollo_home_activity_capture);
        mPreView = (SurfaceView) findViewById(R.id.preview_view);
        mAutoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        backButton = (ImageView) findViewById(R.id.apollo_home_scan_back);
        photoButton = (LinearLayout) findViewById(R.id.apollo_home_photo);
        photoButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume() so the overlay gets the base class's cameraManager as it
        // stands on each resume, not only on first creation.
        mAutoScannerView.setCameraManager(cameraManager);
    }


    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup when the base class asks for the surface before onCreate
        // has assigned mPreView.
        return mPreView == null ? (SurfaceView) findViewById(R.id.preview_view) : mPreView;
    }


    @Override
    public void dealDecode(Result rawResult, Bitmap preBitmap, float scaleFactor) {
        // Called by the base class with a camera decode result. It beeps without vibrating and
        // then routes the text exactly as a gallery result would be routed.
        playBeepSoundAndVibrate(true, false);
        String text = rawResult.getText();
        handleScanResult(text);
    }

    private void handleScanResult(String text) {
        // The trusted names are matched in the address's host, not anywhere in the text.
        String host = "." + Uri.parse(text).getHost();
        // The leading dot added above makes an exact host such as "home-portal.example" match the
        // ".home-portal.example" suffix as well as its subdomains. Text without a host yields
        // ".null" and falls into the toast branch.
        boolean isUrl = host.endsWith(".home-portal.example") || host.contains("partnerbrand") || host.endsWith(".partner-portal.example");
        if (!isUrl) {
            ToastUtils.showToast(this,"没有可识别的二维码",false);
            this.finish();
        } else {
            Bundle bundle = new Bundle();
            LogUtils.e("webView_url======" + text);
            bundle.putString("webView_url", text);
            // Both branches finish the activity, so a scan always ends this screen.
            Router.getInstance().navigate(this, "AppWebViewActivity", bundle);
            finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.apollo_home_photo) {
            TrackingHelper.trackQrPic();
            openGallery();
        } else if (v.getId() == R.id.apollo_home_scan_back) {
            TrackingHelper.trackScanBack();
            this.finish();
        }
    }

    private void openGallery() {
        Intent intent = new Intent();
        // Below API 19 there is no document picker, so the older content-picking action is used
        // there. Request code 234 must stay in step with the case in onActivityResult.
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
        startActivityForResult(wrapperIntent, 234);// 打开相册
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 234:
                    // Asks the content provider for the image's file path through the DATA column.
                    // When that column is null, the path is rebuilt from the URI by
                    // UriPathResolver instead.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //获取选择照片的数据视图
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor.moveToFirst()) {
                        //获取图片路径
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        if (imagePath == null) {
                            imagePath = UriPathResolver.getPathFromUri(getApplicationContext(), data.getData());
                            Log.i("123path  HomeZxingUtils", String.valueOf(imagePath));
                        }
                        Log.i("123path", String.valueOf(imagePath));
                    }
                    cursor.close();
                    // Decoding reads and scans a whole bitmap, so it runs off the UI thread.
                    // Toasts and navigation are posted back with runOnUiThread because they touch
                    // views.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // A null imagePath, for example when the cursor returned no row,
                            // reaches decodeQrFromPath and comes back as a null result, which
                            // produces the format-error toast.
                            Result result = decodeQrFromPath(imagePath);
                            if (result == null) {
                                Log.i("123", "   -----------");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(getApplicationContext(), "图片格式有误", false);
                                    }
                                });
                            } else {
                                Log.i("123result", result.toString());
                                // The content goes through convertCharset before routing, so the
                                // host check sees the re-decoded text.
                                final String convertCharset = convertCharset(result.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleScanResult(convertCharset);
                                    }
                                });

                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Returns null when the path is empty or the QRCodeReader pass fails. Only the second pass
     * decides the result.
     */
    protected Result decodeQrFromPath(String imagePath) {
        Result rawResult = null;
        if (!TextUtils.isEmpty(imagePath)) {
            Hashtable<DecodeHintType, String> hints = new Hashtable();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            //1.获取图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            // The sample size targets roughly 200 pixels of height. A 1000-pixel-tall image gives
            // 5, which the decoder treats as a power-of-two step. A 150-pixel image gives 0, which
            // is clamped to 1, meaning no downsampling.
            int sampleSize = (int) (options.outHeight / (float) 200);
            if (sampleSize <= 0)
                sampleSize = 1;
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(imagePath, options);

            //将Bitmap转换成yuv数据
            byte[] yuv = bitmapToYuv(bitmap);
            //将yuv数据转换成PlanarYUVLuminanceSource
            PlanarYUVLuminanceSource source2 = new PlanarYUVLuminanceSource(yuv,
                    bitmap.getWidth(), bitmap.getHeight(), 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), false);
            // 将源转换为Binarizer
            HybridBinarizer hb1 = new HybridBinarizer(source2);
            BinaryBitmap binaryBitmap1 = new BinaryBitmap(hb1);
            // 初始化MultiFormatReader
            MultiFormatReader mFormatReader1 = new MultiFormatReader();

            //得到解析结果
            try {
                // The MultiFormatReader pass over the hand-built luminance plane only logs its
                // text. Its result is not returned.
                Result rawResult1 = mFormatReader1.decode(binaryBitmap1);
                String content = rawResult1.getText();
                Log.i("123content", content);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
            //2.BitmapLuminanceSource
            BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
            //3.HybridBinarizer
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            //4.QRCodeReader
            QRCodeReader reader = new QRCodeReader();
            try {
                // The returned result comes from this pass, with the character-set hint set to
                // UTF-8. Not-found, checksum and format failures leave rawResult null.
                rawResult = reader.decode(binaryBitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            } catch (ChecksumException e) {
                e.printStackTrace();
            } catch (FormatException e) {
                e.printStackTrace();
            }
        }

        return rawResult;
    }

    /**
     * 将Bitmap转换为yuv数据
     */
    public byte[] bitmapToYuv(Bitmap bitmap) {
        int inputWidth = bitmap.getWidth();
        int inputHeight = bitmap.getHeight();
        // Only the first width × height bytes of the 3/2-sized buffer are written, one luminance
        // byte per pixel in row-major order. The remaining chroma area stays zero, and
        // PlanarYUVLuminanceSource reads only the luminance plane.
        int[] argb = new int[inputWidth * inputHeight];
        bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        int byteLength = inputWidth * inputHeight * 3 / 2;
        byte[] yuv = new byte[byteLength];
        for (int j = 0; j < inputHeight; j++) {
            for (int i = 0; i < inputWidth; i++) {
                int R = argb[j * inputWidth + i] & 0x000000ff;
                int G = (argb[j * inputWidth + i] & 0x0000ff00) >> 8;
                int B = (argb[j * inputWidth + i] & 0x00ff0000) >> 16;
                // Uses the integer BT.601 studio-range luminance formula. A pixel with all three
                // channels at 255 gives ((220·255 + 128) >> 8) + 16 = 219 + 16 = 235, and an
                // all-zero pixel gives 16.
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                // Clamps the value to 0–255 before narrowing it to a byte.
                yuv[j * inputWidth + i] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
            }
        }
        return yuv;
    }

    private String convertCharset(String str) {
        String value = str;
        try {
            // Text that fits entirely in ISO-8859-1 has its bytes reinterpreted as GB2312. Plain
            // ASCII, such as most URLs, comes out unchanged because those bytes mean the same in
            // both encodings.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(str)) { //判断是不是ISO-8859-1
                value = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", value);
            } else {
                Log.i("1234      stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            // If either charset name is unsupported, the method returns an empty string, which
            // handleScanResult then rejects.
            value = "";
            e.printStackTrace();
        }
        return value;
    }
}
