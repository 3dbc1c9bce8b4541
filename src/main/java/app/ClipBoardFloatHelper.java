package app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Offers the text copied before the keyboard came up: when an input view starts in an editor
 * that is no password field and the system clipboard holds text not offered before, a tip over
 * the keyboard shows it, and a tap commits it. Any key, a track move or the window hiding closes
 * the tip; the keys themselves go on.
 */
public class ClipBoardFloatHelper {

    private final Context context;
    private final InputModeManager inputModeManager;
    private final InputDataManager inputDataManager;
    private final ImeCoreService imeCoreService;
    private final InputViewParams inputViewParams;
    private final IImeShow imeShow;
    private final ClipTipPopup tip;
    private AssistProcessService assistService;
    private ISearchSugManager searchSugManager;
    /** The clip last offered, so one copy is offered once. */
    private String offeredText;

    public ClipBoardFloatHelper(Context context, InputModeManager inputModeManager, InputDataManager inputDataManager,
            ImeCoreService imeCoreService, InputViewParams inputViewParams, IImeShow imeShow) {
        this.context = context;
        this.inputModeManager = inputModeManager;
        this.inputDataManager = inputDataManager;
        this.imeCoreService = imeCoreService;
        this.inputViewParams = inputViewParams;
        this.imeShow = imeShow;
        this.tip = new ClipTipPopup(imeCoreService);
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void setSearchSugManager(ISearchSugManager searchSugManager) {
        this.searchSugManager = searchSugManager;
    }

    public void onStartInputView(EditorInfo editorInfo) {
        tip.dismiss();
        if (isPasswordEditor(editorInfo)) {
            return;
        }
        String text = readClipText(context);
        if (TextUtils.isEmpty(text) || text.equals(offeredText)) {
            return;
        }
        offeredText = text;
        if (searchSugManager != null) {
            // the search suggestion strip and the tip share the space over the keyboard
            searchSugManager.dismissSearchSug();
        }
        tip.show(inputViewParams != null ? inputViewParams.getInputView() : null, text);
    }

    /** Closes the tip; the key itself is never consumed here. */
    public boolean handleKeyCode(int keyCode) {
        tip.dismiss();
        return false;
    }

    public void onTrackKey(int keyAction) {
        tip.dismiss();
    }

    public void onWindowHidden() {
        tip.dismiss();
    }

    static boolean isPasswordEditor(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        int variation = editorInfo.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** The text of the primary clip, or null when there is none. */
    static String readClipText(Context context) {
        if (context == null) {
            return null;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text != null ? text.toString().trim() : null;
    }
}
