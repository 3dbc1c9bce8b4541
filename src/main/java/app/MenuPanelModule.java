package app;

import android.content.Context;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * The menu panel's own part in back handling: while the keyboard shows the menu panel (mode 8
 * set to 9, as FragmentSwitcher reads it), back closes the panel and returns to the panel shown
 * before it.
 */
public class MenuPanelModule {

    private static final long MODE_PANEL = 8L;
    private static final int PANEL_MENU = 9;

    /** Back is handled where the input mode service can switch panels. */
    public boolean shouldHandleBack(Context context) {
        return context != null && getInputModeManager() != null;
    }

    /** Returns to the last panel when the menu panel is shown; true when it did. */
    public boolean handleBack() {
        InputModeManager manager = getInputModeManager();
        if (manager == null || manager.getMode(MODE_PANEL) != PANEL_MENU) {
            return false;
        }
        manager.returnLastPannel();
        return true;
    }

    private static InputModeManager getInputModeManager() {
        Object service = FIGI.getBundleContext().getServiceSync(InputMode.class.getName());
        return service instanceof InputModeManager ? (InputModeManager) service : null;
    }
}
