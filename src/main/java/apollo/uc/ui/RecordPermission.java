package apollo.uc.ui;

/**
 * Whether the microphone can record: 1 when it can.
 */
public class RecordPermission {
    public static int getState() {
        return AudioRecorder.canRecord(null) ? 1 : 0;
    }
}
