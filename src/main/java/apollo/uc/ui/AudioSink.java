package apollo.uc.ui;

/**
 * Receives the recorded PCM chunks.
 */
public interface AudioSink {
    void onChunk(AudioChunk chunk);
}
