package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Loads the composing (input string) bar data. Reads it with the skin's layout loader for the matched resolution of the
 * snapshot taken when it was asked for, resolves it against the theme, and posts it (null when the
 * skin has none) to the main thread.
 */
class ComposingLoadTask implements Runnable {
    final SkinDataImpl owner;
    final SkinResourcesImpl snapshot;
    final boolean separate;
    final OnTypeFinishListener<? super ComposingData> listener;

    ComposingLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, OnTypeFinishListener<? super ComposingData> listener) {
        this.owner = owner;
        this.snapshot = snapshot;
        this.separate = separate;
        this.listener = listener;
    }

    @Override
    public void run() {
        ComposingData data = null;
        LayoutDataLoader loader = owner.businessEntity != null ? owner.businessEntity.get() : null;
        if (loader != null) {
            ResData resData = owner.resolveCurrentResData(false, null, separate);
            data = loader.createComposing(separate, resData.mMatched_dir);
            if (data != null) {
                data.init(owner.mContext, snapshot.getDrawableLoader(), false, owner.themeManager, false,
                        owner.themeManager.getThemeTextRatio());
            }
        }
        owner.postComposingResult(snapshot.getKeyboardType(), separate, data, listener);
    }
}
