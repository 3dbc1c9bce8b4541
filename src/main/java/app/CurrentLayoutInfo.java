package app;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * The layout in use now, as a layout type (method and layout), read from the published mode
 * manager; -1 while none is published.
 */
final class CurrentLayoutInfo {

    private CurrentLayoutInfo() {
    }

    static int get() {
        InputModeManager modeManager = (InputModeManager) FIGI.getBundleContext()
                .getServiceSync(InputModeManager.class.getName());
        if (modeManager == null) {
            return -1;
        }
        return LayoutType.getLayout(modeManager.getMode(4L), modeManager.getMode(16L), 0);
    }
}
