package apollo.uc.ui;

/**
 * What the capture button reports: a tap takes a picture, a long press records.
 */
public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
