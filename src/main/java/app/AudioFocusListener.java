/*
 * Audio focus callback that only writes each focus change code to the debug log under the
 * AudioHelper tag, changing no volume or state.
 */
package app;

import android.media.AudioManager;

import com.iflytek.common.util.log.Logging;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AudioHelper helper;

    AudioFocusListener(AudioHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logging.d("AudioHelper", "onAudioFocusChange: " + focusChange);
    }
}
