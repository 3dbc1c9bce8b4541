package app;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback;

/**
 * Offers what is copied while the keyboard is up: between onStartInputView and the end of the
 * input view it listens to the system clipboard, and a new clip is shown in a tip over the
 * keyboard (tap to commit) when nothing is being composed. A mode switch, a key, a track move or
 * the window hiding closes the tip.
 */
public class ClipBoardLocalHelper implements ClipboardManager.OnPrimaryClipChangedListener {

    private final InputModeManager inputModeManager;
    private final InputDataManager inputDataManager;
    private final ImeCoreService imeCoreService;
    private final IImeShow imeShow;
    private final DisplayCallback displayCallback;
    private final ClipTipPopup popupHelper;
    private ClipboardManager clipboard;
    private EditorInfo editorInfo;

    public ClipBoardLocalHelper(InputModeManager inputModeManager, InputDataManager inputDataManager,
            ImeCoreService imeCoreService, IImeShow imeShow, DisplayCallback displayCallback) {
        this.inputModeManager = inputModeManager;
        this.inputDataManager = inputDataManager;
        this.imeCoreService = imeCoreService;
        this.imeShow = imeShow;
        this.displayCallback = displayCallback;
        this.popupHelper = new ClipTipPopup(imeCoreService);
    }

    public ClipTipPopup getPopupHelper() {
        return popupHelper;
    }

    public void onStartInputView(EditorInfo editorInfo) {
        this.editorInfo = editorInfo;
        popupHelper.dismiss();
        if (clipboard == null && imeCoreService != null && imeCoreService.getContext() != null) {
            clipboard = (ClipboardManager) imeCoreService.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.addPrimaryClipChangedListener(this);
            }
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        if (imeCoreService == null || !imeCoreService.isInputViewShown()
                || ClipBoardFloatHelper.isPasswordEditor(editorInfo)) {
            return;
        }
        if (displayCallback != null && !displayCallback.isComposingEmpty()) {
            return;
        }
        String text = ClipBoardFloatHelper.readClipText(imeCoreService.getContext());
        if (!TextUtils.isEmpty(text) && imeCoreService.getInputMethodService() != null) {
            android.view.Window window = imeCoreService.getInputMethodService().getWindow().getWindow();
            popupHelper.show(window != null ? window.getDecorView() : null, text);
        }
    }

    public void onInputModeChange(long modeId) {
        popupHelper.dismiss();
    }

    /** Closes the tip; the key itself is never consumed here. */
    public boolean handleKeyCode(int keyCode) {
        popupHelper.dismiss();
        return false;
    }

    public void onTrackKey(int keyAction) {
        popupHelper.dismiss();
    }

    public void onWindowHidden() {
        popupHelper.dismiss();
    }

    public void onFinishInputView() {
        popupHelper.dismiss();
        editorInfo = null;
    }

    public void release() {
        popupHelper.dismiss();
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(this);
            clipboard = null;
        }
    }
}
