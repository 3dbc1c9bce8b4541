package app;

import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout;

/**
 * Posted when the keyboard's location or size changes: realigns the smart line to the new grid
 * and lays it out again.
 */
public class LocationUpdateTask implements Runnable {

    private final ComposingViewManagerImpl manager;

    public LocationUpdateTask(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SmartLineLayout layout = manager.getSmartLineLayout();
        if (layout == null) {
            return;
        }
        manager.alignSmartLineToGrid();
        layout.refreshSkin();
        layout.requestLayout();
    }
}
