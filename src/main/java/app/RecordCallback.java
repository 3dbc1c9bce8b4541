/*
 * Declares the hooks a recording session uses: it supplies the audio source and the
 * noise-suppression choice, and it receives readiness, audio data, volume, state, errors, stop and
 * release.
 */
package app;

public interface RecordCallback {
    int getAudioSource();

    void onRecordStart();

    void onVolumeChanged(int volume);

    boolean isNoiseSuppressed();

    void onError(int errorCode);

    void onRecordRelease(int durationSeconds);

    void onRecorderReady(int sampleRate);

    void onRecordStop();

    void onAudioData(byte[] data, int length);

    void onRecordEnd();

    void onRecordState(int state);
}
