package app;

import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Told when the skin's smart line style has loaded: it becomes the manager's style source (the
 * composing colours) and the line is repainted with it.
 */
public class SkinStyleLoadListener implements OnTypeFinishListener<ComposingGrid> {

    private final ComposingViewManagerImpl manager;

    public SkinStyleLoadListener(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish(int keyboardType, int type, boolean separate, ComposingGrid data) {
        if (data == null) {
            return;
        }
        manager.composingStyleSource = data;
        SmartLineLayout layout = manager.getSmartLineLayout();
        if (layout != null) {
            manager.updateComposingLineColor(manager.lastColorMode);
            layout.refreshSkin();
        }
    }
}
