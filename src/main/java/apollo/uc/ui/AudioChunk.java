package apollo.uc.ui;

/**
 * A run of recorded 16-bit PCM samples.
 */
public class AudioChunk {
    public final short[] samples;
    public final int offset;
    public final int length;

    public AudioChunk(short[] samples, int offset, int length) {
        this.samples = samples;
        this.offset = offset;
        this.length = length;
    }
}
