package app;

import android.content.Context;
import android.view.View;

import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategory;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;

import java.util.List;

/**
 * The chat background picker's panel: its view, the categories it shows, and what it tells its
 * listener (the popup that shows it) about the user's choices.
 */
public interface ChatBgPanel {

    void setContext(Context context);

    void setListener(Listener listener);

    View createView(boolean isDefault);

    void setCategories(List<ChatBackgroundCategory> list);

    void release();

    /** What the user does in the panel. */
    interface Listener {
        void onPanelOpened();

        void onPanelDismissed();

        void setFunctionEnable(boolean enable);

        void onCategoryViewed(ChatBackgroundCategoryBrief brief);

        void requestOnlineCategories(OnlineCallback callback);

        void onLockedItemClicked(ChatBackgroundCategoryBrief brief, ChatBackground background);

        void onDefaultItemClicked();

        void onBackgroundSelected(String id, boolean locked);

        void onBackgroundApplied(ChatBackgroundCategoryBrief brief, ChatBackground background);

        void onBackgroundLongPressed(ChatBackground background);
    }

    /** What the panel's pages ask of the panel. */
    interface PanelCallback {
        void setFunctionEnable(boolean enable);

        ChatBackgroundCategoryBrief getCurrentCategoryBrief();
    }

    /** Receives the online categories (null when none could be had). */
    interface OnlineCallback {
        void setOnlineCategories(List<ChatBackgroundCategory> list);
    }
}
