package app;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/**
 * Loads the balloon (key preview) data of a language. Reads it with the skin's layout loader for the matched resolution of the
 * snapshot taken when it was asked for, resolves it against the theme, and posts it (null when the
 * skin has none) to the main thread.
 */
class BalloonLoadTask implements Runnable {
    final SkinDataImpl owner;
    final SkinResourcesImpl snapshot;
    final boolean separate;
    final int languageType;
    final OnTypeFinishListener<? super BalloonData> listener;

    BalloonLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, int languageType, OnTypeFinishListener<? super BalloonData> listener) {
        this.owner = owner;
        this.snapshot = snapshot;
        this.separate = separate;
        this.languageType = languageType;
        this.listener = listener;
    }

    @Override
    public void run() {
        BalloonData data = null;
        LayoutDataLoader loader = owner.businessEntity != null ? owner.businessEntity.get() : null;
        if (loader != null) {
            ResData resData = owner.resolveCurrentResData(false, null, separate);
            data = loader.createBalloon(languageType, separate, resData.mMatched_dir);
            if (data != null) {
                data.init(owner.mContext, snapshot.getDrawableLoader(), false, owner.themeManager, false,
                        owner.themeManager.getThemeTextRatio());
            }
        }
        owner.postBalloonResult(snapshot.getKeyboardType(), languageType, separate, data, listener);
    }
}
