/*
 * Plain stand-in for the microphone recorder (the native PCM recorder). It records nothing from a
 * device: it hands on 16-bit PCM read from the file that the system property "speech.pcm.file"
 * names, or silence when none is named, in 40 ms chunks at the pace of real time, and tells the
 * end of the file. It lets SpeechAudioManager and the recognition behind it run.
 */
package app;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PcmRecorder {

    public static final String PCM_FILE_PROPERTY = "speech.pcm.file";

    private static final int CHUNK_MILLIS = 40;
    /** The silence state the recorder reports while it hands on audio. */
    private static final int STATE_SPEAKING = 0;

    private RecorderListener listener;
    private boolean noiseSuppressed;
    private int chunkBytes;
    private volatile boolean recording;
    private Thread thread;

    public void setNoiseSuppressed(boolean noiseSuppressed) {
        this.noiseSuppressed = noiseSuppressed;
    }

    public void create(int audioSource, short channels, short bitsPerSample, int sampleRate, int cpuLevel) {
        if (sampleRate <= 0 || channels <= 0 || bitsPerSample <= 0) {
            throw new IllegalArgumentException("bad recorder format");
        }
        this.chunkBytes = sampleRate * channels * (bitsPerSample / 8) * CHUNK_MILLIS / 1000;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public boolean start() {
        if (chunkBytes <= 0 || recording) {
            return false;
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "PcmRecorder");
        thread.start();
        return true;
    }

    private void record() {
        String path = System.getProperty(PCM_FILE_PROPERTY);
        InputStream in = null;
        try {
            if (path != null) {
                in = new FileInputStream(path);
            }
            RecorderListener target = listener;
            if (target != null) {
                target.onSilenceChanged(STATE_SPEAKING);
            }
            byte[] chunk = new byte[chunkBytes];
            while (recording) {
                int read = in == null ? chunk.length : fill(in, chunk);
                if (read <= 0) {
                    break;
                }
                target = listener;
                if (target != null) {
                    target.writeAudio(chunk, read);
                }
                Thread.sleep(CHUNK_MILLIS);
            }
        } catch (IOException | InterruptedException e) {
            // the source ended early: what was handed on stands
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            boolean ended = recording;
            recording = false;
            RecorderListener target = listener;
            if (ended && target != null) {
                target.onEnd();
            }
        }
    }

    private static int fill(InputStream in, byte[] chunk) throws IOException {
        int total = 0;
        while (total < chunk.length) {
            int n = in.read(chunk, total, chunk.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /** The audio recorded after the last chunk was handed on; none with this recorder. */
    public byte[] getTailData() {
        return null;
    }

    public void release() {
        recording = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void destroy() {
        release();
        listener = null;
    }
}
