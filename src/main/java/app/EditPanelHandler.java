/*
 * Turns edit panel key codes into editor actions through ImeCoreService. The collaborators are set
 * after construction, and handleClear and handleInput use imeService without a null check. So
 * setImeService must be called before either of those methods.
 */
package app;

import android.content.Context;
import android.view.KeyEvent;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.kms.KeyboardManagerService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * The edit panel's text keys: a character key writes its character, the delete key (codes 0 and
 * 1, from -2001) deletes, each as many times as asked; the clear key empties the editor.
 */
public final class EditPanelHandler {

    private final Context context;
    private final KeyboardManagerService keyboardManager;
    private ImeCoreService imeService;
    private InputModeManager modeManager;
    private InputViewParams viewParams;
    private InputDataManager dataManager;
    private SmartDecode smartDecode;

    public EditPanelHandler(Context context, KeyboardManagerService keyboardManager) {
        this.context = context;
        this.keyboardManager = keyboardManager;
    }

    public void setImeService(ImeCoreService imeService) {
        this.imeService = imeService;
    }

    public void setModeManager(InputModeManager modeManager) {
        this.modeManager = modeManager;
    }

    public void setViewParams(InputViewParams viewParams) {
        this.viewParams = viewParams;
    }

    public void setDataManager(InputDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    /**
     * Resets the decoder, when one is set, before the editor text is cleared.
     */
    public void handleClear() {
        if (smartDecode != null) {
            smartDecode.reset();
        }
        imeService.getInputConnectionService().clearText();
    }

    public void handleInput(int code, int count) {
        // Codes above 1 are treated as code points. For example, code 0x4E2D with count 3 commits
        // that character three times in a single commit. A count of 0 or less commits an empty
        // string, or sends no deletes.
        if (code > 1) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < count; i++) {
                text.appendCodePoint(code);
            }
            imeService.commitText(text.toString());
        } else {
            // Each delete is its own down/up pair of KEYCODE_DEL, so count 3 removes up to three
            // characters before the cursor.
            for (int i = 0; i < count; i++) {
                imeService.getInputConnectionService().sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
            }
        }
    }
}
