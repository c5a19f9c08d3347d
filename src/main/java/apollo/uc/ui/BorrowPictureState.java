/*
 * Handles camera events for a CameraMachine while it is in this state. Starting the preview or
 * capturing restarts the preview through the CameraController singleton and hands control to the
 * machine's preview state. Releasing confirms the view and then does the same. Focus, surface,
 * idle, progress and message events are ignored here, and zoom only logs.
 */
package apollo.uc.ui;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelneto.mpush.widget.camera.CameraController;
import com.pelneto.mpush.widget.camera.ExVideoView;

public class BorrowPictureState implements CameraState {
    private final String tag = "BorrowPictureState";
    /**
     * The owning machine, used both to reach its view and to switch its current state.
     */
    private CameraMachine state;

    public BorrowPictureState(CameraMachine state) {
        this.state = state;
    }

    @Override
    public void onPreviewStart(ExVideoView videoView,
                               SurfaceHolder holder, float previewRate) {
        CameraController.getInstance().startPreview(videoView, holder, previewRate);
        // Switching only after startPreview returns means the next event is routed to the preview
        // state with the preview already running.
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
        CameraController.getInstance().startPreview(videoView, holder, previewRate);
        // Passes 1 where the video state passes 2, and does so only after the preview has been
        // restarted.
        this.state.getView().resetState(1);
        state.setState(state.getPreviewState());
    }

    @Override
    public void onRelease() {
        // Unlike onCapture, the camera preview is not restarted here; only the view is confirmed
        // with 1 before returning to the preview state.
        this.state.getView().confirmState(1);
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
