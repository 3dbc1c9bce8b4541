/*
 * Posted by DarkModeTipManager to switch the theme adapter to ADAPT_MODE_ON on the tip handler's
 * thread.
 */
package app;

/**
 * 应用 darkMode 打开 runnable
 */
class ApplyDarkModeOnRunnable implements Runnable {
    final DarkModeTipManager tipManager;

    ApplyDarkModeOnRunnable(DarkModeTipManager tipManager) {
        this.tipManager = tipManager;
    }

    @Override
    public void run() {
        tipManager.themeAdapter.applyAdaptMode(AdaptMode.ADAPT_MODE_ON);
    }
}
