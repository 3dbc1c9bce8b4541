/*
 * Switches between split keyboard forms by changing the layout on the InputModeManager or flags in
 * Settings and AlphaUtils. toggleSplitExchange and the split-mode branch of updateSplitMode call
 * confirm afterward; the layout switches and applyLayoutSplit do not.
 */
package app;

import androidx.annotation.NonNull;

import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.input.mode.InputModeManager;

public class SplitModeHelper {

    private static int splitState;

    public static void setSplitState(int state) {
        splitState = state;
    }

    public static void applyLayoutSplit(@NonNull InputModeManager inputModeManager, int layoutCode) {
        int method = LayoutType.getMethod(layoutCode);
        int layout = LayoutType.getLayout(layoutCode);
        int panel = LayoutType.getPannel(layoutCode);
        // Disables split-mode exchange only when layoutCode is a force-split source for the
        // current orientation; otherwise the setting is left unchanged.
        if (LayoutType.isLayoutTypeForceSplitSource(inputModeManager.isLandScape(), method, layout, panel)) {
            Settings.setSplitModeExchangeEnable(false);
        }
    }

    public static void toggleSplitExchange(@NonNull InputModeManager inputModeManager) {
        final boolean forceSplit = Settings.isSplitModeExchangeEnable();
        Settings.setSplitModeExchangeEnable(!forceSplit);
        // Logs 1 when exchange is now disabled and 0 when it is enabled.
        SeparateUtils.collectSecondMoveLog(!Settings.isSplitModeExchangeEnable() ? 1 : 0);
        inputModeManager.confirm();
    }

    /** 在强制分离布局与其来源布局之间切换，其他布局则切换分离模式 */
    public static void updateSplitMode(@NonNull InputModeManager inputModeManager, @NonNull AlphaUtils alphaUtils) {
        // Logged before any switch, so the recorded style is the one being left.
        SeparateUtils.collectStyleMoveLog(inputModeManager);
        boolean isLandscape = inputModeManager.isLandScape();
        int method = inputModeManager.getMode(4L);
        int layout = inputModeManager.getMode(16L);
        if (LayoutType.isLayoutTypeForceSplit(isLandscape, method, layout, 0)) {
            int forceSplitSource = LayoutType.getLayoutTypeForceSplitSource(isLandscape, method, layout, 0);
            // A negative lookup leaves both the layout and the settings unchanged.
            if (forceSplitSource >= 0) {
                inputModeManager.switchLayout(forceSplitSource);
                Settings.setSplitModeExchangeEnable(false);
            }
        } else if (LayoutType.isLayoutTypeForceSplitSource(isLandscape, method, layout, 0)) {
            int forceSplit = LayoutType.getLayoutTypeForceSplit(isLandscape, method, layout, 0);
            if (forceSplit >= 0) {
                inputModeManager.switchLayout(forceSplit);
                Settings.setSplitModeExchangeEnable(false);
            }
        } else {
            boolean isSplitModeEnable = alphaUtils.isSplitModeEnable();
            // When the separate keyboard is on, both it and split mode are turned off rather than
            // toggled.
            if (Settings.isSeparateKeyboardEnable()) {
                Settings.setSeparateKeyboardEnable(false);
                alphaUtils.setSplitModeEnable(false);
                inputModeManager.confirm();
            } else {
                alphaUtils.setSplitModeEnable(!isSplitModeEnable);
                inputModeManager.confirm();
            }
        }
    }
}
