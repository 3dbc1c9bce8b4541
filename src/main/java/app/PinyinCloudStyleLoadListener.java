package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Told when the style for the pinyin cloud view has loaded: the view shows its word again in the
 * composing colour.
 */
public class PinyinCloudStyleLoadListener implements OnTypeFinishListener<ComposingGrid> {

    private final ComposingViewManagerImpl manager;

    public PinyinCloudStyleLoadListener(ComposingViewManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish(int keyboardType, int type, boolean separate, ComposingGrid data) {
        PinyinCloudView view = manager.getPinyinCloudManager();
        view.setTextColor(manager.getComposingNormalColor());
        view.refresh();
    }
}
