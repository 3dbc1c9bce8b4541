/*
 * Builds, initializes and delivers the search candidate bar's ConfigFactory for one skin snapshot:
 * create makes it from the matched layout directory, init prepares it with the owner's theme and
 * the snapshot's drawables, and post hands it to the owner.
 */
package app;

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener;

/** Loads the search candidate bar data. */
class SearchCandidateLoadTask extends SkinBarLoadTask<ConfigFactory> {

    SearchCandidateLoadTask(SkinDataImpl owner, SkinResourcesImpl snapshot, boolean separate, OnTypeFinishListener<? super ConfigFactory> listener) {
        super(owner, snapshot, separate, listener);
    }

    @Override
    ConfigFactory create(LayoutDataLoader loader, String matchedDir) {
        return loader.createSearchCandidate(separate, matchedDir);
    }

    @Override
    void init(ConfigFactory data) {
        // Text sizes follow the theme's current text ratio.
        data.init(owner.mContext, snapshot.getDrawableLoader(), false, owner.themeManager, false,
                owner.themeManager.getThemeTextRatio());
    }

    @Override
    void post(ConfigFactory data) {
        // The result goes out under the snapshot's keyboard type and the separate flag, with the
        // caller's listener.
        owner.postSearchCandidateResult(snapshot.getKeyboardType(), separate, data, listener);
    }
}
