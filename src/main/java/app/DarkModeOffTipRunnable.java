/*
 * Runs after dark mode is turned off. It hides the tip popup, then, on the first run only, marks
 * the off tip as shown in RunConfig; once the marker is set, later runs report the tip as finished
 * to the manager.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * 暗黑模式关闭后的 tip 处理
 */
class DarkModeOffTipRunnable implements Runnable {
    final DarkModeTipManager tipManager;

    DarkModeOffTipRunnable(DarkModeTipManager tipManager) {
        this.tipManager = tipManager;
    }

    @Override
    public void run() {
        tipManager.getPopupHelper().hideTip();
        if (!RunConfig.isDarkModeOffTipShown()) {
            RunConfig.setDarkModeOffTipShown(true);
        } else {
            tipManager.onTipFinished();
        }
    }
}
