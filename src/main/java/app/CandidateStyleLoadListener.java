package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Told when the candidate style has loaded: it becomes the manager's style source and the
 * composing view draws with it.
 */
public class CandidateStyleLoadListener implements OnTypeFinishListener<ComposingGrid> {

    private final ComposingViewManagerImpl manager;

    public CandidateStyleLoadListener(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish(int keyboardType, int type, boolean separate, ComposingGrid data) {
        if (data == null) {
            return;
        }
        manager.composingStyleSource = data;
        manager.getComposingRender().setComposingGrid(data);
        manager.getComposingRender().invalidate();
    }
}
