/*
 * Fills the composing bar's three hooks of SkinBarLoadTask: create asks the layout loader for the
 * matched directory, init readies the data, and post hands it to the owner with the snapshot's
 * keyboard type, the separate flag and the listener.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** Loads the composing (input string) bar data. */
class ComposingLoadTask extends SkinBarLoadTask<ComposingData> {

    ComposingLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, OnTypeFinishListener<? super ComposingData> listener) {
        super(owner, snapshot, separate, listener);
    }

    @Override
    ComposingData create(LayoutDataLoader loader, String matchedDir) {
        return loader.createComposing(separate, matchedDir);
    }

    @Override
    void init(ComposingData data) {
        // By ComposingData's parameter order, landscape and lowerCase are both passed as false.
        data.init(owner.mContext, snapshot.getDrawableLoader(), false, owner.themeManager, false,
                owner.themeManager.getThemeTextRatio());
    }

    @Override
    void post(ComposingData data) {
        owner.postComposingResult(snapshot.getKeyboardType(), separate, data, listener);
    }
}
