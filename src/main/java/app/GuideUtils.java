package app;

import android.content.Context;

import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Which key presses count for the new speech panel guide.
 */
final class GuideUtils {

    private GuideUtils() {
    }

    /**
     * The keys that open the speech panel from a keyboard (the speech key -1064 and the switch
     * into speech -1116), outside the speech keyboard.
     */
    static boolean isSpeechGuideKey(Context context, int keyCode, InputModeManager modeManager) {
        return (keyCode == -1064 || keyCode == -1116)
                && (modeManager == null || !modeManager.isSpeechKeyboardMode());
    }
}
