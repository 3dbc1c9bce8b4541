package app;

/**
 * Receives what a PcmRecorder records: the PCM chunks, the end of the recording, and changes of
 * its silence state.
 */
public interface RecorderListener {

    void writeAudio(byte[] data, int len);

    void onEnd();

    void onSilenceChanged(int state);
}
