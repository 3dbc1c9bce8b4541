package app;

import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Leaves the speech keyboard for the layout before it, so another keyboard opens from a plain
 * layout.
 */
final class SpeechLayoutHelper {

    private SpeechLayoutHelper() {
    }

    static void reset(InputModeManager modeManager) {
        if (modeManager.getMode(16L) == LayoutSwitcher.LAYOUT_SPEECH) {
            LayoutSwitcher.restore(modeManager);
            if (modeManager.getMode(16L) == LayoutSwitcher.LAYOUT_SPEECH) {
                modeManager.switchLastLayout();
            }
        }
    }
}
