package app;

import android.hardware.display.DisplayManager;

import com.iflytek.inputmethod.FlyApp;

/**
 * Registered by FlyApp with the display manager: on each display change it reads the display's
 * state again (FlyApp.probeDisplay).
 */
public class DisplayStateListener implements DisplayManager.DisplayListener {

    private final FlyApp app;
    private final DisplayManager manager;

    public DisplayStateListener(FlyApp app, DisplayManager manager) {
        this.app = app;
        this.manager = manager;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        FlyApp.probeDisplay(manager, displayId);
    }
}
