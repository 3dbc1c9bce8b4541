package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Told when the style for the sentence association view has loaded: the view shows its phrases
 * again in the composing colour.
 */
public class SentenceAssociationStyleLoadListener implements OnTypeFinishListener<ComposingGrid> {

    private final ComposingViewManagerImpl manager;

    public SentenceAssociationStyleLoadListener(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish(int keyboardType, int type, boolean separate, ComposingGrid data) {
        SentenceAssociationView view = manager.getSentenceAssociationView();
        view.setTextColor(manager.getComposingNormalColor());
        view.refresh();
    }
}
