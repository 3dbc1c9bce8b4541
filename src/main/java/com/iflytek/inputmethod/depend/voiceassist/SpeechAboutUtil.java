package com.iflytek.inputmethod.depend.voiceassist;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Speech switches that several parts read: whether speech results may offer candidates, and
 * whether offline speech is what's in use (the voice assistant then stays off).
 */
public final class SpeechAboutUtil {

    static final String KEY_SPEECH_CANDIDATE = "key_speech_candidate_enable";

    private SpeechAboutUtil() {
    }

    public static boolean checkCandidateConfig() {
        return Settings.getBoolean(KEY_SPEECH_CANDIDATE, true);
    }

    public static boolean isOfflineSpeechDisableVoiceAssist(Context context) {
        return RunConfig.isOfflineSpeechEnable() && RunConfig.isSupportOfflineSpeech(context);
    }
}
