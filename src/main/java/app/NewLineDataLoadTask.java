/*
 * Fills the same hooks for the new line's DataFactory. The loader builds it from the separate flag
 * and matched folder, and init prepares it with the snapshot's drawables and the theme text ratio.
 * The result goes back through the owner's generic post with the snapshot's keyboard type.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** Loads the keyboard's new-line (second candidate line) data. */
class NewLineDataLoadTask extends SkinBarLoadTask<DataFactory> {

    NewLineDataLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, OnTypeFinishListener<? super DataFactory> listener) {
        super(owner, snapshot, separate, listener);
    }

    @Override
    DataFactory create(LayoutDataLoader loader, String matchedDir) {
        return loader.createNewLineData(separate, matchedDir);
    }

    @Override
    void init(DataFactory data) {
        data.init(owner.mContext, snapshot.getDrawableLoader(), false, owner.themeManager, false,
                owner.themeManager.getThemeTextRatio());
    }

    @Override
    void post(DataFactory data) {
        owner.postGenericResult(snapshot.getKeyboardType(), separate, data, listener);
    }
}
