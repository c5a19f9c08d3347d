package apollo.uc.ui;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands recorded chunks to the sink on its own thread, in order.
 */
public class AudioWriter extends Thread {
    private final AudioSink sink;
    private final RecordCallback callback;
    private final LinkedBlockingQueue<AudioChunk> queue = new LinkedBlockingQueue<>();

    public AudioWriter(AudioSink sink, RecordCallback callback) {
        this.sink = sink;
        this.callback = callback;
        setDaemon(true);
    }

    public void write(AudioChunk chunk) {
        queue.offer(chunk);
    }

    @Override
    public void run() {
        try {
            while (true) {
                AudioChunk chunk = queue.take();
                if (sink != null) {
                    sink.onChunk(chunk);
                }
            }
        } catch (InterruptedException e) {
            AudioChunk chunk;
            while ((chunk = queue.poll()) != null) {
                if (sink != null) {
                    sink.onChunk(chunk);
                }
            }
        }
    }
}
