package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Runs a settings refresh from storage on the main thread.
 */
public class SettingsRefreshRunnable implements Runnable {

    private final BundleActivatorImpl.SettingsController controller;

    public SettingsRefreshRunnable(BundleActivatorImpl.SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshSettingsFromStorage();
    }
}
