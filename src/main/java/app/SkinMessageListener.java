/*
 * Handles received lover messages of the skin type. The skin id is decoded and a deadline one day
 * after the message's creation is computed, then both are recorded in the run config on the
 * manager's handler. A skin that is already current is confirmed through the manager at once.
 * Otherwise the skin model looks up its details, and a returned link starts a download carrying
 * the same deadline.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.lib.net.exception.FlyNetException;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.entities.bean.SkinMessageBean;
import com.iflytek.inputmethod.depend.lovers.factory.MessageFactory;
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener;
import com.iflytek.inputmethod.depend.skin.OnThemeDetailLoadListener;

/**
 * A skin the lover gave: it is recorded as the pending lover skin (valid for a day from the
 * message) and its package is looked up and downloaded; a skin already in use is confirmed at once.
 */
class SkinMessageListener implements MessageListener {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L keeps the product in long arithmetic.
     */
    private static final long SKIN_GIFT_VALID_MILLIS = 24L * 60 * 60 * 1000;

    final LoversSkinManager owner;

    SkinMessageListener(LoversSkinManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRecMessage(MessageInfo message) {
        if (message.getMsgType() != MessageContents.TYPE_MSG_SKIN) {
            return;
        }
        SkinMessageBean bean = MessageFactory.decode(message);
        final String skinId = bean.getAndroidSkinId();
        if (TextUtils.isEmpty(skinId)) {
            return;
        }
        // Counted from creation, not receipt: a message created at t expires at t + 86,400,000, so
        // a late message may already be past its deadline.
        final long timeout = message.getCreateTime() + SKIN_GIFT_VALID_MILLIS;
        owner.handler.post(() -> {
            // Recorded before the current-skin check, so even a skin already in use is stored
            // first.
            RunConfig.setLoversLastAutoDownloadSkinId(skinId);
            RunConfig.setLoversLastAutoDownloadSkinTimeout(timeout);
            if (TextUtils.equals(skinId, RunConfig.getCurrentSkinId())) {
                owner.enableCurrentSkin();
                return;
            }
            owner.skinModel.getThemeDetail(skinId, new OnThemeDetailLoadListener() {
                @Override
                public void onLoaded(NetworkSkinItem item) {
                    // A null item, an empty link or a failed lookup starts no download but leaves
                    // the record in place.
                    if (item != null && !TextUtils.isEmpty(item.mLinkUrl)) {
                        owner.startDownload(skinId, item.mLinkUrl, timeout, true);
                    }
                }

                @Override
                public void onError(FlyNetException e) {
                }
            });
        });
    }

    @Override
    public void onSendMessage(int code, MessageInfo message) {
    }
}
