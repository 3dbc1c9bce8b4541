/*
 * Runs after dark mode is turned on. It hides the tip popup, then, on the first run only, marks
 * the on tip as shown in RunConfig; once the marker is set, later runs report the tip as finished
 * to the manager.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * 暗黑模式打开后的 tip 处理
 */
class DarkModeOnTipRunnable implements Runnable {
    final DarkModeTipManager tipManager;

    DarkModeOnTipRunnable(DarkModeTipManager tipManager) {
        this.tipManager = tipManager;
    }

    @Override
    public void run() {
        tipManager.getPopupHelper().hideTip();
        if (!RunConfig.isDarkModeOnTipShown()) {
            RunConfig.setDarkModeOnTipShown(true);
        } else {
            tipManager.onTipFinished();
        }
    }
}
