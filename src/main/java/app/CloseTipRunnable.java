/*
 * Records once that the dark-mode close tip was shown. Only when the RunConfig marker is still
 * unset does it clear the manager's closeTipPending flag and set the marker; otherwise it changes
 * nothing.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;

/**
 * 关闭 darkMode 提示 runnable
 */
class CloseTipRunnable implements Runnable {
    final DarkModeTipManager tipManager;

    CloseTipRunnable(DarkModeTipManager tipManager) {
        this.tipManager = tipManager;
    }

    @Override
    public void run() {
        if (RunConfig.isDarkModeAdaptCloseShown() == false) {
            tipManager.closeTipPending = false;
            RunConfig.setDarkModeAdaptCloseShown(true);
        }
    }
}
