package app;

/**
 * Measures the volume of recorded 16-bit little-endian PCM, chunk by chunk, as a level from 0 to
 * MAX_LEVEL, and reports it when it changes.
 */
public class AudioProcessor {

    public static final int MAX_LEVEL = 30;
    /** The loudest 16-bit sample. */
    private static final double FULL_SCALE = 32768.0;
    /** Levels span this many decibels below full scale. */
    private static final double RANGE_DB = 60.0;

    private final VolumeCallback callback;
    private int lastLevel = -1;

    public AudioProcessor(VolumeCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        lastLevel = -1;
    }

    public void process(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        int samples = data.length / 2;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        int level = 0;
        if (rms > 0) {
            double db = 20 * Math.log10(rms / FULL_SCALE);
            level = (int) Math.round((db + RANGE_DB) / RANGE_DB * MAX_LEVEL);
            level = Math.max(0, Math.min(MAX_LEVEL, level));
        }
        if (level != lastLevel) {
            lastLevel = level;
            if (callback != null) {
                callback.onVolumeChanged(level);
            }
        }
    }
}
