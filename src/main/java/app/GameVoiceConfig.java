package app;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Whether the game keyboard's voice keyboard is on.
 */
final class GameVoiceConfig {

    private GameVoiceConfig() {
    }

    static boolean isEnabled() {
        return Settings.isGameVoiceKeyboardOn();
    }
}
