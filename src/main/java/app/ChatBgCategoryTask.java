/*
 * Runnable that pushes one category brief's id and superscript flag to the owner's listener so
 * that category's badge can be updated.
 */
package app;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;

class ChatBgCategoryTask implements Runnable {

    final RemoteChatBgImpl owner;
    final ChatBackgroundCategoryBrief brief;

    ChatBgCategoryTask(RemoteChatBgImpl owner, ChatBackgroundCategoryBrief brief) {
        this.owner = owner;
        this.brief = brief;
    }

    @Override
    public void run() {
        owner.listener.updateCategoryBadge(brief.mCategoryId, brief.mIsShowSuperScript);
    }
}
