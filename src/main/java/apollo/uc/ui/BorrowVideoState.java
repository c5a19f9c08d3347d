/*
 * Mirrors the picture state for video. A preview start restarts the preview and moves the
 * CameraMachine to its preview state. Capture and release only update the view with code 2 (reset
 * or confirm) and move to the preview state without touching the camera. Other events are ignored,
 * and zoom only logs.
 */
package apollo.uc.ui;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelneto.mpush.widget.camera.CameraController;
import com.pelneto.mpush.widget.camera.ExVideoView;

public class BorrowVideoState implements CameraState {
    private final String tag = "BorrowVideoState";
    private CameraMachine state;

    public BorrowVideoState(CameraMachine state) {
        this.state = state;
    }

    @Override
    public void onPreviewStart(ExVideoView videoView,
                               SurfaceHolder holder, float previewRate) {
        CameraController.getInstance().startPreview(videoView, holder, previewRate);
        state.setState(state.getPreviewState());
    }

    @Override
    public void onFocus(float x, float y, CameraController.FocusCallback callBack) {

    }

    @Override
    public void onSurfaceReady(SurfaceHolder holder, float previewRate) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onSurfaceChanged(Surface surface, float previewRate) {

    }

    @Override
    public void onProgress(boolean continous, long millis) {

    }

    @Override
    public void onCapture(ExVideoView videoView, SurfaceHolder holder, float previewRate) {
        // Unlike the picture state, no startPreview call is made here, so the camera is left as it
        // is and only the view is reset.
        this.state.getView().resetState(2);
        state.setState(state.getPreviewState());
    }

    @Override
    public void onRelease() {
        this.state.getView().confirmState(2);
        state.setState(state.getPreviewState());
    }

    @Override
    public void onZoom(float delta, int type) {
        LogUtil.i(tag, "zoom");
    }

    @Override
    public void onMessage(String message) {

    }
}
