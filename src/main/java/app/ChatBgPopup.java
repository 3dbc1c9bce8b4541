package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.smartclipboard.ISeparateApiListener;
import com.iflytek.inputmethod.depend.smartclipboard.SeparateRequestResultData;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Window type 43: the chat background chooser over the keyboard. The chat background catalogue
 * comes from a server that is not part of this program, so the panel shows its title and says
 * that no background can be had. A bundle that carries a text under "needSeparateWords" (the
 * clipboard menu's "split words") shows that text split into words instead: the split-words
 * server cuts it, and the user picks words to copy.
 */
public class ChatBgPopup extends InputPanelPopup implements SeparateWords.SeparateWordsListener,
        ISeparateApiListener {

    private ImeCoreService imeCoreService;
    private InputViewParams inputViewParams;
    private Bundle bundle;
    private IThemeHelper themeHelper;
    private String sentence;
    private SeparateWordsPopup separateWordsPopup;
    private SeparateWordsRequest separateWordsRequest;

    public ChatBgPopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    public void init(ImeCoreService imeCoreService, InputViewParams inputViewParams, Bundle bundle, IThemeHelper themeHelper) {
        this.imeCoreService = imeCoreService;
        this.inputViewParams = inputViewParams;
        this.bundle = bundle;
        this.themeHelper = themeHelper;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_chat_bg_title);
    }

    @Override
    protected View createContent() {
        return createText(context.getString(R.string.popup_chat_bg_none));
    }

    @Override
    public void show(int type, boolean animation) {
        sentence = bundle == null ? null : bundle.getString("needSeparateWords");
        if (TextUtils.isEmpty(sentence)) {
            super.show(type, animation);
            return;
        }
        if (inputView == null || inputView.getWindowToken() == null) {
            return;
        }
        separateWordsPopup = new SeparateWordsPopup(context, imeCoreService, inputView.getWidth(),
                inputView.getHeight(), this);
        separateWordsPopup.setThemeHelper(themeHelper);
        int[] location = new int[2];
        inputView.getLocationInWindow(location);
        popupManager.showAtLocation(inputView, separateWordsPopup.getPopup(), 43, Gravity.LEFT | Gravity.TOP,
                location[0], location[1], this);
        separate();
    }

    private void separate() {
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
        separateWordsPopup.setText(TextUtils.join("\n", words));
        separateWordsPopup.showContent();
    }

    @Override
    public void onFailed(String message) {
        if (separateWordsPopup == null) {
            return;
        }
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
            separate();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (separateWordsRequest != null) {
            separateWordsRequest.cancel();
        }
        separateWordsPopup = null;
    }
}
