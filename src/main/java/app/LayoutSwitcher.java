package app;

import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Layout changes of the layout keys: a plain switch sets the new method first, and the speech
 * layout keeps the layout it replaced so -2425 can bring it back.
 */
final class LayoutSwitcher {

    /** The layout of the speech keyboard (mode slot 16L). */
    static final int LAYOUT_SPEECH = 8;

    private static int savedLayoutType = -1;

    private LayoutSwitcher() {
    }

    /** Sets the method of layoutType; the layout itself follows once the language is in place. */
    static void applyLayout(InputModeManager modeManager, int layoutType) {
        modeManager.setInputMode(4L, LayoutType.getMethod(layoutType));
    }

    /** Shows the speech keyboard for the speech language, keeping the layout it replaces. */
    static void applySpeechLanguage(InputModeManager modeManager, AlphaUtils.SpeechConfig config) {
        int method = modeManager.getMode(4L);
        int layout = modeManager.getMode(16L);
        if (layout != LAYOUT_SPEECH) {
            savedLayoutType = LayoutType.getLayout(method, layout, 0);
        }
        AlphaUtils.setSpeechLanguage(config.getSpeechLanguage());
        modeManager.switchLayout(LayoutType.getLayout(method, LAYOUT_SPEECH, 0));
    }

    /** Brings back the layout the speech keyboard replaced, if any. */
    static void restore(InputModeManager modeManager) {
        if (savedLayoutType != -1) {
            modeManager.switchLayout(savedLayoutType);
            savedLayoutType = -1;
        }
    }
}
