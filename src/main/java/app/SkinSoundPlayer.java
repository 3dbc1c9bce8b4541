/*
 * Plays the platform key-press sound effect for each skin event at the default skin volume from
 * config, and skips it at zero. SkinVolumeListener keeps that volume current while registered, and
 * onReset unregisters it.
 */
package app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.util.Collections;

/**
 * 特殊音效播放
 *
 */
public class SkinSoundPlayer implements SkinEventListener {

    private Context context;
    float defaultVolume;
    private AudioManager audioManager;
    private OnOutConfigListener configListener = new SkinVolumeListener(this);

    public SkinSoundPlayer(Context context) {
        this.context = context;



        defaultVolume = RunConfig.getDefaultSkinVolume();


        RunConfig.registerDataListener(Collections.singletonList("default_skin_volume"), configListener);
    }

    @Override
    public void onEvent(int type, Bundle data) {

        // Re-read here as well, so after onReset, when the listener no longer updates it, the
        // current value is still used.
        defaultVolume = RunConfig.getDefaultSkinVolume();
        if (Logging.isDebugLogging())
            Logging.d("KeyboardVoice", "mdefaultskinVolume = "+defaultVolume);

        if (defaultVolume > 0.0F) {
            try {
                // AudioManager is fetched once and reused; any throwable from the sound effect is
                // swallowed so the event handling goes on.
                if (audioManager == null) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                }
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, defaultVolume);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onReset() {
        RunConfig.unregisterDataListener(configListener);
    }
}
