/*
 * Click callback for the quick-reply buttons: each click sends the given effect name as a message
 * through LoverHelper's shared instance.
 */
package app;

import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper;

/**
 * 点击后直接发送情侣特效消息
 */
class EffectMessageSender implements LoversQuickReply.EffectClickCallback {
    final LoversQuickReply owner;

    EffectMessageSender(LoversQuickReply owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(String name) {
        LoverHelper.getInstance().sendEffectMsg(name);
    }
}
