/*
 * Runs a full-screen camera for photographing one side of an identity card, then shows the shot so
 * the user can keep it or retake it. On each resume the camera permission is checked. Once it is
 * granted and the surface has a height, the camera is opened, and onCameraOpened starts the
 * preview and places the mask. The shutter crops the picture to cropView, scaled from screen
 * pixels to picture pixels, and swaps the capture controls for the preview layout; cancel and back
 * swap them back and resume the preview. Confirm returns the stored path for the card side as the
 * activity result, and a "flag" extra of 1 opens straight into a preview of an existing file.
 */
package com.pelneto.apollo_uc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.utils.BitmapUtils;
import com.pelneto.apollo_uc.utils.CameraManager2;
import com.pelneto.apollo_uc.utils.CameraSurfaceView;
import com.pelneto.apollo_uc.utils.ScreenUtils;
import com.pelneto.apollo_uc.widget.MaskView;
import com.pelneto.apollo_uc.widget.VerticalTextView;
import com.pelneto.core.service_component.envir.PermissionsChecker;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCCamerActivity extends BaseMActivity
        implements View.OnClickListener, CameraManager2.CameraOpenCallback, PermissionsChecker.IPermission {

    CameraSurfaceView cameraSurfaceView = null;
    Button shutterButton;
    MaskView maskView = null;
    /**
     * Ratio from ScreenUtils.getPreviewScale, set in adjustSurfaceSize and passed to startPreview;
     * it holds -1 only until onInitView runs.
     */
    float previewScale = -1f;
    ImageView scanLineView;
    /**
     * Screen size in dp, filled by initScreenSize; every use converts it back to pixels with
     * dpToPx first.
     */
    int frameWidth = 0;
    int frameHeight = 0;
    RelativeLayout cropView;
    private VerticalTextView tipText;
    private TextView flashButton;
    private TextView cameraCancelButton;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView frontGuideMask;
    private ImageView backGuideMask;
    private RelativeLayout cameraBackground;
    private RelativeLayout previewLayout;
    private ImageView previewImage;
    private Animation rotateAnimation;
    private boolean flashOn = false;
    /**
     * Card side from the "type" extra: 1 loads the front guide mask and tip, 2 the back ones; any
     * other value leaves both masks and the tip as the layout has them.
     */
    public int cardType;
    /**
     * Launch mode from the "flag" extra; 1 means preview a given file instead of capturing.
     * permissionGranted resets it to 0, so only the first grant honours it.
     */
    public int launchFlag;
    private PermissionsChecker permissionsChecker;
    /**
     * Picture-space size of the whole frame, computed on the first shutter press and kept for
     * later presses.
     */
    Point targetSize = null;
    /**
     * Shared by every instance; confirm sends the one matching the card side, whatever it holds at
     * that moment.
     */
    public static String frontImagePath = "";
    public static String backImagePath = "";

    @Override
    public void onInitView() {
        // Order matters: initViews finds the views that adjustSurfaceSize and the shutter listener
        // use, and it reads cardType, which showPreviewLayout below depends on.
        permissionsChecker = new PermissionsChecker(this,this);
        initViews();
        adjustSurfaceSize();
        initScreenSize();
        shutterButton.setOnClickListener(this);
        launchFlag = getIntent().getIntExtra("flag",0);
        // With flag 1 and a non-empty path, the file is shown in preview mode: preview stopped,
        // flash off, and the confirm button relabelled to close.
        if (launchFlag == 1){
            String filePath = getIntent().getStringExtra("filePath");
            if (filePath.length()>0){
                CameraManager2.getInstance().stopPreview();
                showPreviewLayout();
                CameraManager2.getInstance().turnOffFlash();
                flashOn = false;
                confirmButton.setText("关闭");
                previewImage.setVisibility(View.VISIBLE);
                // The decoded file is turned 90 degrees before display.
                Bitmap bitmap = BitmapUtils.rotateBitmap(BitmapUtils.decodeFileDefault(filePath), 90);
                previewImage.setImageBitmap(bitmap);
            }else {
                previewImage.setVisibility(View.GONE);
            }
        }else {
            previewImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_customer_camer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This activity is passed to the checker as its IPermission, and permissionGranted is
        // where the camera gets opened.
        if(permissionsChecker!=null){
            permissionsChecker.permissionCheck(Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is let go while the screen is away; onResume opens it again.
        CameraManager2.getInstance().stopPreview();
    }

    private void initScreenSize() {
        Point size = ScreenUtils.getScreenSize(this);
        frameWidth = ScreenUtils.pxToDp(this, size.x);
        frameHeight = ScreenUtils.pxToDp(this, size.y);
    }

    private void initViews() {
        frontGuideMask = (ImageView) this.findViewById(R.id.apollo_uc_camera_font_guide_mask);
        backGuideMask = (ImageView) this.findViewById(R.id.apollo_uc_camera_back_guide_mask);
        cameraSurfaceView = (CameraSurfaceView) this.findViewById(R.id.camera_surfaceview);
        shutterButton=(Button)this.findViewById(R.id.btn_shutter);
        maskView = (MaskView) this.findViewById(R.id.maskView);
        scanLineView = (ImageView) this.findViewById(R.id.capture_scan_line);
        cropView = (RelativeLayout) this.findViewById(R.id.capture_crop_view);
        rotateAnimation = AnimationUtils.loadAnimation(getApplication(),R.anim.text_view_rotate);
        rotateAnimation.setFillAfter(true);
        flashButton = (TextView) this.findViewById(R.id.camera_flash);
        flashButton.setOnClickListener(this);
        cameraCancelButton = (TextView) this.findViewById(R.id.camera_cancel);
        cameraCancelButton.setOnClickListener(this);
        cancelButton = (TextView) this.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) this.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        tipText = (VerticalTextView) this.findViewById(R.id.take_photo_tip);
        cameraBackground = (RelativeLayout) this.findViewById(R.id.customer_camera_bg);
        previewLayout = (RelativeLayout) this.findViewById(R.id.image_preview_layout);
        previewLayout.setVisibility(View.GONE);
        previewImage = (ImageView)this.findViewById(R.id.image_preview);
        cardType = getIntent().getIntExtra("type",0);
        if (cardType == 1) {
            MImageLoaderHelper.getInstance().loadImage(this, R.drawable.apollo_uc_idcard_font_guide_mask, 0, 0, frontGuideMask);
            backGuideMask.setVisibility(View.GONE);
            tipText.setText("请将身份证正面放到框内，并调整好光线");
        }else if (cardType == 2){
            MImageLoaderHelper.getInstance().loadImage(this, R.drawable.apollo_uc_idcard_back_guide_mask, 0, 0, backGuideMask);
            frontGuideMask.setVisibility(View.GONE);
            tipText.setText("请将身份证背面放到框内，并调整好光线");
        }
    }

    private void adjustSurfaceSize() {
        // Stretches the surface view to the full screen in pixels, so touch and crop coordinates
        // on screen match the surface.
        ViewGroup.LayoutParams lp = cameraSurfaceView.getLayoutParams();
        Point screenSize = ScreenUtils.getScreenSize(this);
        lp.width = screenSize.x;
        lp.height = screenSize.y;
        previewScale = ScreenUtils.getPreviewScale(this);
        cameraSurfaceView.setLayoutParams(lp);
    }

    @Override
    public void onCameraOpened() {
        // Called once openCamera has the device: the preview is bound to the surface holder, then
        // the mask gets a centred rect of frameWidth x frameHeight converted back to pixels, which
        // is about the whole screen.
        if (cameraSurfaceView != null) {
            SurfaceHolder surfaceHolder = cameraSurfaceView.getSurfaceHolder();
            CameraManager2.getInstance().startPreview(surfaceHolder, previewScale);

        }
        if (maskView != null) {
            Rect rect = centerRect(ScreenUtils.dpToPx(this, frameWidth), ScreenUtils.dpToPx(this, frameHeight));
            maskView.setCenterRect(rect);
        }
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        // Branches on the view id for all five buttons; after any branch the flash label is
        // recoloured from flashOn, yellow when on and white when off.
        if (v.getId() == R.id.btn_shutter) {
            cancelButton.setAnimation(rotateAnimation);
            confirmButton.setAnimation(rotateAnimation);
            try {
                // Computed only once; if this throws, the trace is printed and the capture still
                // goes ahead with targetSize left null.
                if (targetSize == null) {
                    targetSize = toCameraPoint(ScreenUtils.dpToPx(this, frameWidth),
                                               ScreenUtils.dpToPx(this, frameHeight));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Crop rect in picture pixels: each cropView edge is scaled by picture/screen along
            // its axis, e.g. picture y 3000 over screen width 1000 gives 3.0, so a left edge of
            // 100 px becomes 300. The last argument passes the card side.
            CameraManager2.getInstance().takePicture(
                (int) (cropView.getLeft() * getWidthScale()),
                (int) (cropView.getTop() * getHeightScale()),
                (int) (cropView.getWidth() * getWidthScale()),
                (int) (cropView.getHeight() * getHeightScale()),
                getIntent().getIntExtra("type",0)
            );
            // Switches to the preview layout and forces the flash off right after the capture
            // request.
            showPreviewLayout();
            CameraManager2.getInstance().turnOffFlash();
            flashOn = false;
        } else if (v.getId() == R.id.camera_flash) {
            CameraManager2.getInstance().turnOnTorch();
            flashOn =  !flashOn;
        }else if (v.getId() == R.id.btn_cancel) {
            // Retake: reopening the camera leads to onCameraOpened, which starts the preview again
            // and resets the mask.
            CameraManager2.getInstance().stopPreview();
            CameraManager2.getInstance().openCamera(this);
            previewImage.setVisibility(View.GONE);
            showCaptureControls();
            CameraManager2.getInstance().resumePreview();
        }else if (v.getId() == R.id.btn_confirm) {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            Intent intent = new Intent();
            // Only sides 1 and 2 set RESULT_OK with a path and faceType; any other type finishes
            // without setting a result, so the caller gets RESULT_CANCELED.
            if (getIntent().getIntExtra("type",0) == 1){
                intent.putExtra("filePath",frontImagePath);
                intent.putExtra("faceType",1);
                setResult(RESULT_OK,intent);
            }else if (getIntent().getIntExtra("type",0) == 2){
                intent.putExtra("filePath",backImagePath);
                intent.putExtra("faceType",2);
                setResult(RESULT_OK,intent);
            }
            finish();
        }else if (v.getId() == R.id.camera_cancel){
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            // Calls the base back handler directly, bypassing this class's onBackPressed, so it
            // leaves even from preview mode.
            super.onBackPressed();
        }
        if (flashOn){
            flashButton.setTextColor(Color.parseColor("#fabe00"));
        }else{
            flashButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 坐标转换
     */
    private Point toCameraPoint(int originWidth, int originHeight) {
        // Scales a screen-pixel size into picture pixels per axis, pairing picture y with screen
        // width and picture x with screen height; e.g. screen 1000x2000, picture (4000, 3000) and
        // input 500x1000 give (1500, 2000).
        int width = ScreenUtils.getScreenSize(this).x;
        int height = ScreenUtils.getScreenSize(this).y;
        int pictureWidth = CameraManager2.getInstance().getPictureSize2().y;
        int pictureHeight = CameraManager2.getInstance().getPictureSize2().x;
        return new Point(
            Float.valueOf((float) pictureWidth / width * originWidth).intValue(),
            Float.valueOf((float) pictureHeight / height * originHeight).intValue()
        );
    }

    /**
     * 预览界面的长度比例
     */
    private float getWidthScale() {
        // Picture pixels per screen pixel across the width; getHeightScale does the same with
        // picture x over screen height.
        int width = ScreenUtils.getScreenSize(this).x;
        int pictureWidth = CameraManager2.getInstance().getPictureSize2().y;
        return (float) pictureWidth / width;
    }

    /**
     * 预览界面的高度比例
     */
    private float getHeightScale() {
        int height = ScreenUtils.getScreenSize(this).y;
        int pictureHeight = CameraManager2.getInstance().getPictureSize2().x;
        return (float) pictureHeight / height;
    }

    /**
     * 设置一个居中的矩形
     */
    private Rect centerRect(int width, int height) {
        // Integer halves centre the rect: on a 1080x1920 screen, 600x400 gives left 240, top 760
        // and rect (240, 760, 840, 1160).
        int left = ScreenUtils.getScreenSize(this).x / 2 - width / 2;
        int top = ScreenUtils.getScreenSize(this).y / 2 - height / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * 预览界面
     */
    private void showPreviewLayout() {
        // Hides every capture control and the camera background and shows the preview layout;
        // showCaptureControls is its exact inverse, and onBackPressed reads cropView's visibility
        // to tell which state is on.
        cropView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        if (cardType == 1){
            frontGuideMask.setVisibility(View.GONE);
        }else if (cardType == 2){
            backGuideMask.setVisibility(View.GONE);
        }
        shutterButton.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        cameraCancelButton.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
        cameraBackground.setVisibility(View.GONE);
    }

    /**
     * 拍照界面
     */
    private void showCaptureControls() {
        cropView.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        if (cardType == 1){
            frontGuideMask.setVisibility(View.VISIBLE);
        }else if (cardType == 2) {
            backGuideMask.setVisibility(View.VISIBLE);
        }
        shutterButton.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        cameraCancelButton.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        cameraBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // cropView is hidden only in the preview state, so back first returns to capture and
        // resumes the preview; a second back leaves.
        if (cropView.getVisibility() == View.GONE) {
            showCaptureControls();
            CameraManager2.getInstance().resumePreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the user's answer on to the checker created in onInitView.
        permissionsChecker.handlePermissionRequest(requestCode, grantResults);
    }

    @Override
    public void permissionGranted() {
        // Defers opening the camera to a layout pass in which the surface has a non-zero height;
        // requestLayout makes sure such a pass comes.
        final ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        final View rootView = contentView.getChildAt(0);
        // Copied before launchFlag is reset to 0 below, so the listener, which runs later, still
        // sees the launch value.
        final int grantFlag = launchFlag;
        rootView.requestLayout();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // While the surface frame has no height the listener stays registered and runs
                    // again on the next layout; once it has height the listener removes itself, so
                    // the camera is opened only once per grant.
                    if (cameraSurfaceView.getSurfaceHolder().getSurfaceFrame().height() > 0) {
                        // removeOnGlobalLayoutListener exists only from Jelly Bean; older versions
                        // use the older method name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Any running preview is stopped first; with launch flag 1 the file
                        // preview stays and no camera is opened.
                        CameraManager2.getInstance().stopPreview();
                        if (grantFlag != 1){
                            CameraManager2.getInstance().openCamera(UCCamerActivity.this);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while opening falls back to the checker's dialog, posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            android.app.AlertDialog dialog = permissionsChecker.build(UCCamerActivity.this);
                            if (!(dialog instanceof AlertDialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog((AlertDialog) dialog);
                            }
                        }
                    });
                }
            }
        });
        // In a file-preview launch the preview layout set up in onInitView stays; otherwise the
        // capture controls are shown.
        if (launchFlag != 1){
            showCaptureControls();
        }
        // Each grant starts with the flash off and its label white.
        flashOn = false;
        flashButton.setTextColor(Color.parseColor("#ffffff"));
        CameraManager2.getInstance().turnOffFlash();
        launchFlag = 0;
    }

    @Override
    public void permissionDenied() {

    }
}
