package app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Window type 43: the chat background chooser over the keyboard. The chat background catalogue
 * comes from a server that is not part of this program, so the panel shows its title and says
 * that no background can be had.
 */
public class ChatBgPopup extends InputPanelPopup {

    private ImeCoreService imeCoreService;
    private InputViewParams inputViewParams;
    private Bundle bundle;
    private IThemeHelper themeHelper;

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
}
