package apollo.uc.ui;

/**
 * Events of an AudioRecorder recording.
 */
public interface RecordCallback {
    void onStart();

    void onError();

    void onVolume(int volume);
}
