/*
 * Acts on finished downloads whose request extras mark a lover auto skin. It enables the saved
 * package as a theme under the manager's last skin id, on the manager's handler.
 */
package app;

import android.support.annotation.NonNull;

import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener;
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo;

/**
 * A downloaded lover skin package is put in use under the pending lover skin id.
 */
class SkinDownloadListener extends SimpleUniversalDownloadEventListener {

    final LoversSkinManager owner;

    SkinDownloadListener(LoversSkinManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadSuccess(@NonNull DownloadRequestInfo requestInfo, @NonNull String savePath) {
        // Downloads with no extras, or without this flag set to true, are ignored.
        if (requestInfo.getExtraBundle() == null || !requestInfo.getExtraBundle().getBoolean("is_lovers_auto_skin")) {
            return;
        }
        final String skinId = owner.getLastSkinId();
        // With no pending skin id, the downloaded file is left unused.
        if (skinId == null || skinId.isEmpty()) {
            return;
        }
        owner.handler.post(() -> owner.mainProcess.enableTheme(skinId, savePath, false, false));
    }
}
