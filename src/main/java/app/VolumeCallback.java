package app;

/**
 * Receives the volume that AudioProcessor measures in the recorded audio.
 */
public interface VolumeCallback {

    void onVolumeChanged(int volume);
}
