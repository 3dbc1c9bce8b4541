/*
 * Reacts to incoming and outgoing messages of the lovers feature on behalf of a LoversQuickReply
 * owner. It plays effect messages (type 3) and shows the quick-reply bar after an incoming effect
 * plays. It also toasts send errors and counts successful effect sends toward a one-time share
 * prompt.
 */
package app;

import androidx.annotation.NonNull;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo;
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener;

class LoverMessageListener implements MessageListener {
    final LoversQuickReply owner;

    LoverMessageListener(LoversQuickReply owner) {
        this.owner = owner;
    }

    @Override
    public void onRecMessage(@NonNull MessageInfo message) {
        if (message.getMsgType() == 3) {
            String effectMsg = message.getContent();
            // The message is marked read and the quick-reply bar offered only when the effect
            // actually showed.
            if (owner.showEffect(owner.imeCore.getContext(), effectMsg)) {
                LoverHelper.getInstance().setSingleMessageRead(message);
                LoversQuickReply.QuickReplyPopup.show(owner.imeCore.getContext(), owner.clickCallback);
            }
        }
    }

    @Override
    public void onSendMessage(int errorCode, @NonNull MessageInfo message) {
        // Any non-zero code is a failure; LoverHelper turns the code into the toast text.
        if (errorCode != 0) {
            String errMsg = LoverHelper.getInstance().getSendFailError(errorCode);
            ToastUtils.show(owner.imeCore.getContext(), errMsg, false);
        } else {
            final int type = message.getMsgType();
            if (type == 3) {
                owner.showEffect(owner.imeCore.getContext(), message.getContent());
                // The count is persisted and stops at 4. With a stored 3, this send writes 4 and
                // opens the share dialog; later sends skip the block, so the dialog opens once.
                if (owner.sendCount < 4) {
                    RunConfig.setInt("lovers_effect_send_count", ++owner.sendCount);
                    if (owner.sendCount == 4) {
                        owner.showShareDialog();
                    }
                }
            }
        }

    }
}
