/*
 * The popup runs in one of two modes, and show chooses between them on each call. If the bundle
 * has no text to split, it shows as an ordinary input panel popup, and createContent builds the
 * chat background panel (or a plain note when no model was set). Otherwise it opens its own
 * split-words popup at the input view's position and sends the text to the split request. Panel
 * events come back through the Listener methods, which mostly forward to the chat background
 * model. Split results come back through onSuccess and onFailed. onDismiss cancels the request and
 * releases the panel, so init and setChatBgModel must come before show.
 */
package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.chatbg.IChatBackgroundChooseModel;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackground;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategory;
import com.iflytek.inputmethod.depend.input.chatbg.beans.ChatBackgroundCategoryBrief;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.smartclipboard.ISeparateApiListener;
import com.iflytek.inputmethod.depend.smartclipboard.SeparateRequestResultData;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

import java.util.List;

/**
 * Window type 43: the chat background chooser over the keyboard. It shows the chat background
 * panel (ChatBgPopupPanel), whose categories the chat background model loads from the operation
 * server; a tapped background is downloaded, unpacked and put in use by the model. A bundle that
 * carries a text under "needSeparateWords" (the clipboard menu's "split words") shows that text
 * split into words instead: the split-words server cuts it, and the user picks words to copy.
 */
public class ChatBgPopup extends InputPanelPopup implements SeparateWords.SeparateWordsListener,
        ISeparateApiListener, ChatBgPanel.Listener {

    private ImeCoreService imeCoreService;
    private InputViewParams inputViewParams;
    private Bundle bundle;
    private IThemeHelper themeHelper;
    /**
     * The text to split, read again on every show and kept so that onRetry sends the same text.
     */
    private String sentence;
    /**
     * Set only while the split-words view is up, so the reply, failure and retry handlers do
     * nothing once the popup is dismissed.
     */
    private SeparateWordsPopup separateWordsPopup;
    /**
     * Created on the first split and reused for retries; onDismiss cancels it.
     */
    private SeparateWordsRequest separateWordsRequest;
    private IChatBackgroundChooseModel chatBgModel;
    /**
     * Set from createContent until onDismiss; the category load callback checks it because the
     * categories may arrive after the panel is gone.
     */
    private ChatBgPopupPanel chatBgPanel;

    public ChatBgPopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    public void init(ImeCoreService imeCoreService, InputViewParams inputViewParams, Bundle bundle, IThemeHelper themeHelper) {
        this.imeCoreService = imeCoreService;
        this.inputViewParams = inputViewParams;
        this.bundle = bundle;
        this.themeHelper = themeHelper;
    }

    public void setChatBgModel(IChatBackgroundChooseModel chatBgModel) {
        this.chatBgModel = chatBgModel;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_chat_bg_title);
    }

    @Override
    protected View createContent() {
        // The listener is handed only to a panel built after this check, so the Listener methods
        // below use chatBgModel without testing it for null.
        if (chatBgModel == null) {
            return createText(context.getString(R.string.popup_chat_bg_none));
        }
        chatBgPanel = new ChatBgPopupPanel(themeHelper);
        chatBgPanel.setContext(context);
        chatBgPanel.setListener(this);
        return chatBgPanel.createView(false);
    }

    @Override
    public void onPanelOpened() {
        // The load result is cast to a category list and given to the panel only if the panel
        // still exists when it arrives.
        chatBgModel.loadCategories(data -> {
            if (chatBgPanel != null) {
                chatBgPanel.setCategories((List<ChatBackgroundCategory>) data);
            }
        });
    }

    @Override
    public void onPanelDismissed() {
    }

    @Override
    public void setFunctionEnable(boolean enable) {
        RunConfig.setChatBgFunctionEnable(enable);
    }

    @Override
    public void onCategoryViewed(ChatBackgroundCategoryBrief brief) {
        chatBgModel.onCategoryViewed(brief);
    }

    @Override
    public void requestOnlineCategories(ChatBgPanel.OnlineCallback callback) {
        // The caller's callback gets the load result as it comes, including null when no
        // categories could be had.
        chatBgModel.loadCategories(data -> callback.setOnlineCategories((List<ChatBackgroundCategory>) data));
    }

    /** The catalogue locks no background, so nothing is unlocked here. */
    @Override
    public void onLockedItemClicked(ChatBackgroundCategoryBrief brief, ChatBackground background) {
    }

    @Override
    public void onDefaultItemClicked() {
        // The default item clears the current background rather than applying one.
        chatBgModel.clearBackground();
    }

    @Override
    public void onBackgroundSelected(String id, boolean locked) {
    }

    @Override
    public void onBackgroundApplied(ChatBackgroundCategoryBrief brief, ChatBackground background) {
        // Only the background goes to the model; the category brief is not used here.
        chatBgModel.applyBackground(background);
    }

    /** Backgrounds the user made (type 2) are not in the catalogue, so none is edited here. */
    @Override
    public void onBackgroundLongPressed(ChatBackground background) {
    }

    @Override
    public void show(int type, boolean animation) {
        // With no bundle, or an empty or missing "needSeparateWords" value, the normal chooser is
        // shown through the base class.
        sentence = bundle == null ? null : bundle.getString("needSeparateWords");
        if (TextUtils.isEmpty(sentence)) {
            super.show(type, animation);
            return;
        }
        // Without an input view attached to a window, neither mode appears and no split request is
        // sent.
        if (inputView == null || inputView.getWindowToken() == null) {
            return;
        }
        // The split popup takes the input view's width and height and is placed at its top-left
        // window position, so it covers the keyboard; this popup receives its selection, copy and
        // retry events.
        separateWordsPopup = new SeparateWordsPopup(context, imeCoreService, inputView.getWidth(),
                inputView.getHeight(), this);
        separateWordsPopup.setThemeHelper(themeHelper);
        int[] location = new int[2];
        inputView.getLocationInWindow(location);
        popupManager.showAtLocation(inputView, separateWordsPopup.getPopup(), 43, Gravity.LEFT | Gravity.TOP,
                location[0], location[1], this);
        // The request starts only after the popup is shown, so its loading state is visible while
        // the request runs.
        separate();
    }

    private void separate() {
        // Loading is shown first; onSuccess or onFailed later replaces it with the content or an
        // error view.
        separateWordsPopup.showLoading();
        if (separateWordsRequest == null) {
            separateWordsRequest = new SeparateWordsRequest();
        }
        separateWordsRequest.separate(sentence, this);
    }

    @Override
    public void onSuccess(SeparateRequestResultData result) {
        String[] words = result.getResultArr();
        if (separateWordsPopup == null) {
            return;
        }
        if (words == null || words.length == 0) {
            separateWordsPopup.showError();
            return;
        }
        // One word per line: the result ["a", "b"] becomes "a\nb".
        separateWordsPopup.setText(TextUtils.join("\n", words));
        separateWordsPopup.showContent();
    }

    @Override
    public void onFailed(String message) {
        if (separateWordsPopup == null) {
            return;
        }
        // A failure with a working network shows the general error, and one without a network
        // shows the network error.
        if (NetworkUtils.isNetworkAvailable(context)) {
            separateWordsPopup.showError();
        } else {
            separateWordsPopup.showNetworkError();
        }
    }

    @Override
    public void onSelectionChanged(String text, boolean selectAll) {
    }

    @Override
    public void onCopy(String text) {
        // An empty selection copies nothing; a non-empty one becomes the primary clip with no
        // label.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    @Override
    public void onRetry() {
        if (separateWordsPopup != null) {
            // A retry runs only while the split view is up, and it sends the stored sentence
            // again.
            separate();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cancelling the request and dropping the popup reference means any reply that still
        // arrives finds separateWordsPopup null and returns; releasing and clearing the panel
        // makes a late category load skip it.
        if (separateWordsRequest != null) {
            separateWordsRequest.cancel();
        }
        separateWordsPopup = null;
        if (chatBgPanel != null) {
            chatBgPanel.release();
            chatBgPanel = null;
        }
    }
}
