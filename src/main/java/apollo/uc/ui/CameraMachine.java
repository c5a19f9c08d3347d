package apollo.uc.ui;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.pelneto.mpush.widget.camera.CameraController;
import com.pelneto.mpush.widget.camera.ExVideoView;
import com.pelneto.mpush.widget.camera.JCameraView;

/**
 * The camera screen's states: preview until a picture is taken or a video recorded, then it waits
 * to be confirmed or taken again (BorrowPictureState, BorrowVideoState).
 */
public class CameraMachine {
    private final JCameraView view;
    private final CameraState previewState = new PreviewState();
    private final CameraState borrowPictureState = new BorrowPictureState(this);
    private final CameraState borrowVideoState = new BorrowVideoState(this);
    private CameraState state = previewState;

    public CameraMachine(JCameraView view) {
        this.view = view;
    }

    public JCameraView getView() {
        return view;
    }

    public void setState(CameraState state) {
        this.state = state;
    }

    public CameraState getState() {
        return state;
    }

    public CameraState getPreviewState() {
        return previewState;
    }

    /**
     * The preview's long press: records until stopRecord.
     */
    public void record(SurfaceHolder holder) {
        CameraController.getInstance().startRecord(holder.getSurface());
    }

    /**
     * A too short recording is dropped; otherwise the video waits in BorrowVideoState.
     */
    public void stopRecord(boolean isShort) {
        String path = CameraController.getInstance().stopRecord(isShort);
        if (!isShort) {
            view.showVideo(path);
            setState(borrowVideoState);
        }
    }

    private class PreviewState implements CameraState {
        @Override
        public void onPreviewStart(ExVideoView videoView, SurfaceHolder holder, float ratio) {
            CameraController.getInstance().startPreview(videoView, holder, ratio);
        }

        @Override
        public void onFocus(float x, float y, CameraController.FocusCallback callBack) {
        }

        @Override
        public void onSurfaceReady(SurfaceHolder holder, float ratio) {
        }

        @Override
        public void onIdle() {
        }

        @Override
        public void onSurfaceChanged(Surface surface, float ratio) {
        }

        @Override
        public void onProgress(boolean stop, long millis) {
        }

        @Override
        public void onCapture(ExVideoView videoView, SurfaceHolder holder, float ratio) {
            CameraController.getInstance().takePicture(new CameraController.TakePictureCallback() {
                @Override
                public void captureResult(byte[] data) {
                    view.showPicture(data);
                    setState(borrowPictureState);
                }
            });
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onZoom(float zoom, int type) {
        }

        @Override
        public void onMessage(String message) {
        }
    }
}
