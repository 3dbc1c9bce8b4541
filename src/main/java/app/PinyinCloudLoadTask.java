/*
 * Fills the three hooks of SkinBarLoadTask for the pinyin cloud bar: create builds ComposingData
 * from the matched skin folder, init binds it to the context, the drawable loader and the theme's
 * text ratio, and post hands it to the owner under the snapshot's keyboard type.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** Loads the pinyin cloud result bar data. */
class PinyinCloudLoadTask extends SkinBarLoadTask<ComposingData> {

    PinyinCloudLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, OnTypeFinishListener<? super ComposingData> listener) {
        super(owner, snapshot, separate, listener);
    }

    @Override
    ComposingData create(LayoutDataLoader loader, String matchedDir) {
        return loader.createPinyinCloud(separate, matchedDir);
    }

    @Override
    void init(ComposingData data) {
        data.init(owner.mContext, snapshot.getDrawableLoader(), false, owner.themeManager, false,
                owner.themeManager.getThemeTextRatio());
    }

    @Override
    void post(ComposingData data) {
        // The listener given to the constructor is the one told of the result.
        owner.postGenericResult(snapshot.getKeyboardType(), separate, data, listener);
    }
}
