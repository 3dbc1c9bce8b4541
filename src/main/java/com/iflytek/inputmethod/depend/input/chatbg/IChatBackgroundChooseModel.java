package com.iflytek.inputmethod.depend.input.chatbg;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;

/**
 * The chat background choosing model of the biubiu panel; published to other processes through
 * {@link com.iflytek.inputmethod.depend.input.chatbg.remote.RemoteChatBgStub}. It loads the
 * background catalogue, downloads and applies a chosen background, and tells its listener.
 */
public interface IChatBackgroundChooseModel {

    /** Hears the background in use change and a category's badge change. */
    interface Listener {
        /** isDefault: the "no background" entry is in use. */
        void refreshBackground(int chatBgId, boolean isDefault);

        void updateCategoryBadge(int categoryId, boolean showSuperScript);
    }

    void setListener(Listener listener);

    /** Hands the callback the catalogue's categories (a List of ChatBackgroundCategory), on the main thread. */
    void loadCategories(LoadDataCallback callback);

    /** Downloads the background's package, unpacks it and puts it in use. */
    void applyBackground(ChatBackground background);

    /** Puts the "no background" entry in use. */
    void clearBackground();

    /** The user has seen the category: its badge goes. */
    void onCategoryViewed(ChatBackgroundCategoryBrief brief);

    /** The picture of the background in use, or null with none. */
    String getBackgroundImagePath();
}
