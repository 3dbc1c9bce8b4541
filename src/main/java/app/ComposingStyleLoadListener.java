package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Told when the composing style has loaded after the composing text changed: the composing view
 * draws with it and is shown at the left of the smart line, unless the edit window covers it.
 */
public class ComposingStyleLoadListener implements OnTypeFinishListener<ComposingGrid> {

    private final ComposingViewManagerImpl manager;

    public ComposingStyleLoadListener(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish(int keyboardType, int type, boolean separate, ComposingGrid data) {
        if (data == null || !manager.composingEnabled) {
            return;
        }
        ComposingView render = manager.getComposingRender();
        render.setComposingGrid(data);
        ComposingEditWindow window = manager.editWindow;
        if (window == null || !window.isShowing()) {
            manager.showLeftView(render);
        }
        render.requestLayout();
        render.invalidate();
    }
}
