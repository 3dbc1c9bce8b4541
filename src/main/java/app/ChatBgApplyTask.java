/*
 * Runnable that asks the owner's listener to refresh to this background's id, passing false, and
 * does nothing when no listener is set.
 */
package app;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;

class ChatBgApplyTask implements Runnable {

    final RemoteChatBgImpl owner;
    final ChatBackground background;

    ChatBgApplyTask(RemoteChatBgImpl owner, ChatBackground background) {
        this.owner = owner;
        this.background = background;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.listener.refreshBackground(background.mChatBgId, false);
    }
}
