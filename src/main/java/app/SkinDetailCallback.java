package app;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.depend.skin.OnThemeDetailLoadListener;

/**
 * After the path lookup of a lover skin: an installed skin is already in use; a missing one is
 * looked up on the skin interface and its package downloaded, unless the gift has expired.
 */
class SkinDetailCallback implements LoversSkinManager.SkinPathCallback {

    final LoversSkinManager owner;
    final String skinId;
    final boolean checkTimeout;
    final long timeout;

    SkinDetailCallback(LoversSkinManager owner, String skinId, boolean checkTimeout, long timeout) {
        this.owner = owner;
        this.skinId = skinId;
        this.checkTimeout = checkTimeout;
        this.timeout = timeout;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            return;
        }
        if (checkTimeout && timeout <= System.currentTimeMillis()) {
            return;
        }
        owner.skinModel.getThemeDetail(skinId, new OnThemeDetailLoadListener() {
            @Override
            public void onLoaded(NetworkSkinItem item) {
                if (item != null && item.mLinkUrl != null && !item.mLinkUrl.isEmpty()) {
                    owner.startDownload(skinId, item.mLinkUrl, timeout, false);
                }
            }

            @Override
            public void onError(FlyNetException e) {
            }
        });
    }
}
