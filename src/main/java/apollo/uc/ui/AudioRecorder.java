/*
 * Records microphone audio as 16-bit PCM on a background task and reports progress through a
 * RecordCallback. The static canRecord probe uses the public static settings to test whether the
 * microphone works. The record task first builds a recorder through createAudioRecord, which picks
 * the first sample rate and channel layout the device accepts. It then loops reading chunks,
 * passing each one to an AudioWriter and reporting a volume level. The stopped flag, audioRecord
 * and audioWriter are shared between the task and the rest of the instance. Both canRecord and the
 * startRecording call lock AudioRecorder.class, so a probe and a start never overlap.
 */
package apollo.uc.ui;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioRecorder {
    private static final String TAG = AudioRecorder.class.getSimpleName();
    /**
     * Candidate rates in the order createAudioRecord tries them, so 8000 Hz wins whenever the
     * device accepts it.
     */
    private static int[] sampleRates = {8000, 16000, 44100, 22050};
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int  audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize = 0;
    private AudioRecord audioRecord;
    private volatile Thread recordThread = null;
    private int readBufferSize;
    /**
     * Checked before starting and on each loop pass, so setting it ends recording after the
     * current chunk.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private int bytesPerSecond = 0;
    /**
     * Recording limit in seconds; zero or less means no limit.
     */
    private int maxSeconds = 0;
    private RecordCallback callback;
    private volatile AudioWriter audioWriter;

    /**
     * Opens a throwaway recorder, starts it and reads one buffer, returning true only if that read
     * yields data. It also leaves the computed minimum buffer size in the static bufferSize.
     */
    public static synchronized boolean canRecord(Context context) {
            bufferSize = 0;
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (bufferSize < 0) {
                return false;
            } else {
                AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
                try {
                    audioRecord.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    return false;
                } else {
                    byte[] buffer = new byte[bufferSize];
                    int readSize = audioRecord.read(buffer, 0, bufferSize);
                    audioRecord.stop();
                    audioRecord.release();
                    return readSize > 0;
                }
            }
    }

    /**
     * Walks the rates first and then mono before stereo, returning the first recorder that reaches
     * STATE_INITIALIZED, or null if none does.
     */
    private AudioRecord createAudioRecord() {
        for (int sampleRate : sampleRates) {
            for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                try {
                    readBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                            channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                    if (readBufferSize != AudioRecord.ERROR_BAD_VALUE) {
                        // check if we can instantiate and have a success
                        if (readBufferSize < 1600) {
                            // The recorder's internal buffer is never below 1600 bytes, even when
                            // the reported minimum is smaller.
                            readBufferSize = 1600;
                        }

                        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                                sampleRate, channelConfig,
                                AudioFormat.ENCODING_PCM_16BIT, readBufferSize);
                        // From here on readBufferSize is the per-read chunk length in shorts and
                        // no longer the internal buffer size.
                        readBufferSize = 800;
                        if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                            // One unit per channel per frame, for example mono at 8000 Hz gives
                            // 8000 and stereo at 44100 Hz gives 88200.
                            bytesPerSecond = (channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2) * sampleRate;
                            return recorder;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Runs on the recording thread: it sets up the recorder, calls onStart, then streams chunks
     * until stopped, a failed read, or the time limit.
     */
    private Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            try {
                audioRecord = createAudioRecord();
                // A stop requested while the recorder was being chosen ends the task before
                // recording starts.
                if(stopped.get()) return;
                synchronized (AudioRecorder.class) {
                    audioRecord.startRecording();
                }
                stopped.set(false);
                callback.onStart();
            } catch (Exception e) {
                callback.onError();
                return;
            } catch (Error e) {
                callback.onError();
                return;
            }
            audioWriter = new AudioWriter(listener, callback);
            audioWriter.start();
            int audioReadBytes = 0;

            while(!stopped.get()) {
                short[] readBuffer = new short[readBufferSize];
                int read = audioRecord.read(readBuffer, 0, readBufferSize);
                if(read<=0) break;
                audioReadBytes += read;
                // The running count of values read is divided by bytesPerSecond; mono at 8000 Hz
                // after ten reads of 800 gives 8000 / 8000 = 1.0 second.
                float seconds = (float) audioReadBytes / (float) bytesPerSecond;
                if(maxSeconds>0 && seconds > maxSeconds) {
                    break;
                }
                // A new array is allocated on every pass, so a chunk handed to the writer is never
                // overwritten by the next read.
                audioWriter.write(new AudioChunk(readBuffer, 0, read));
                // mean absolute amplitude of the chunk
                int sum = 0;
                for (int i=0; i < readBuffer.length; i++) {
                    sum += Math.abs(readBuffer[i]);
                }
                int volume = sum / read;
                callback.onVolume(volume);
            }
            // The writer is interrupted only after the recorder is released, so chunks already
            // queued have been written before it is told to finish.
            audioRecord.stop();
            audioRecord.release();
            audioWriter.interrupt();
        }
    };

    private AudioSink listener = null;

}
