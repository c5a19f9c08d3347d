package apollo.uc.ui;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelneto.mpush.widget.camera.CameraController;
import com.pelneto.mpush.widget.camera.ExVideoView;

/**
 * Events a camera state reacts to. Implementations move the CameraMachine to another state through
 * setState.
 */
public interface CameraState {

    /**
     * 相机初始化
     *
     * @param videoView 相机界面
     * @param holder    SurfaceHolder
     * @param ratio     尺寸比例
     */
    void onPreviewStart(ExVideoView videoView, SurfaceHolder holder, float ratio);

    /**
     * 相机聚焦
     *
     * @param x        x
     * @param y        y
     * @param callBack 聚焦回调接口
     */
    void onFocus(float x, float y, CameraController.FocusCallback callBack);

    /**
     * @param holder SurfaceHolder
     * @param ratio  尺寸比例
     */
    void onSurfaceReady(SurfaceHolder holder, float ratio);

    /**
     * Called when the camera has nothing in progress.
     */
    void onIdle();

    /**
     * @param surface Surface
     * @param ratio   尺寸比例
     */
    void onSurfaceChanged(Surface surface, float ratio);

    /**
     * @param millis 时间
     */
    void onProgress(boolean stop, long millis);

    /**
     * @param videoView 相机界面
     * @param holder    SurfaceHolder
     * @param ratio     尺寸比例
     */
    void onCapture(ExVideoView videoView, SurfaceHolder holder, float ratio);

    /**
     * Called when capture input is released. The borrow states confirm the view here.
     */
    void onRelease();

    /**
     * 缩放
     *
     * @param zoom 缩放值
     * @param type 缩放类型
     */
    void onZoom(float zoom, int type);

    /**
     * Passes a text message to the current state.
     */
    public void onMessage(String message);
}
