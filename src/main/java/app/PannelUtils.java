package app;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Going back from the speech panel to the panel it was opened over, once per visit: opening the
 * speech panel (panel 2) resets it.
 */
final class PannelUtils {

    private static boolean restored;

    private PannelUtils() {
    }

    static void reset() {
        restored = false;
    }

    static void restoreLastPannel() {
        if (restored) {
            return;
        }
        InputModeManager modeManager = (InputModeManager) FIGI.getBundleContext()
                .getServiceSync(InputModeManager.class.getName());
        if (modeManager != null) {
            modeManager.returnLastPannel();
            restored = true;
        }
    }
}
