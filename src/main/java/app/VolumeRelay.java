/*
 * Passes volume changes from the audio processor on to the owner's RecordCallback, skipping them
 * when no callback is set.
 */
package app;

class VolumeRelay implements VolumeCallback {
    final SpeechAudioManager owner;

    VolumeRelay(SpeechAudioManager owner) {
        this.owner = owner;
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (this.owner.callback != null) {
            this.owner.callback.onVolumeChanged(volume);
        }

    }
}
