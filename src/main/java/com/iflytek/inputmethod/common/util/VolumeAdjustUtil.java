package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Reads the device's volume levels.
 */
public class VolumeAdjustUtil {

    /** The current level of the system stream; 0 when there is no audio service. */
    public static int getSystemVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) : 0;
    }
}
