/*
 * Posted by DarkModeTipManager to switch the theme adapter to ADAPT_MODE_OFF on the tip handler's
 * thread.
 */
package app;

/**
 * 应用 darkMode 关闭 runnable
 */
class ApplyDarkModeOffRunnable implements Runnable {
    final DarkModeTipManager tipManager;

    ApplyDarkModeOffRunnable(DarkModeTipManager tipManager) {
        this.tipManager = tipManager;
    }

    @Override
    public void run() {
        tipManager.themeAdapter.applyAdaptMode(AdaptMode.ADAPT_MODE_OFF);
    }
}
