package app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * The editor side of the keyboard: the arrow keys that no candidate takes, Enter and the keys of
 * the edit panel (-1028 to -1044: selection, clipboard, cursor moves and deletes). While the
 * select key is on, cursor moves extend the selection.
 */
public final class EditorActionHandler {

    /** Enter as the editor's own action (Send, Search, Go...), or a new line when it has none. */
    static final int INTENT_ACTION = 0;
    /** A plain new line. */
    static final int INTENT_NEW_LINE = 1;
    /** An Enter key event. */
    static final int INTENT_KEY_EVENT = 2;
    /** The editor's action, even where the editor asks for no action on Enter. */
    static final int INTENT_FORCE_ACTION = 3;
    /** The editor's keys of the arrow and centre intents that FunctionKeyHandler.handleEnterKey hands on. */
    private static final int[] ARROW_KEYS = {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER};

    private final ImeCoreService imeService;
    private final InputModeManager modeManager;
    private final IImeShow imeShow;
    private EditorInfo editorInfo;
    private boolean selecting;

    EditorActionHandler(ImeCoreService imeService, InputModeManager modeManager, IImeShow imeShow) {
        this.imeService = imeService;
        this.modeManager = modeManager;
        this.imeShow = imeShow;
    }

    public void onStartInput(EditorInfo info) {
        editorInfo = info;
        selecting = false;
    }

    public void reset() {
        selecting = false;
    }

    public void release() {
        selecting = false;
        editorInfo = null;
    }

    private InputConnection connection() {
        return imeService.getInputMethodService() == null ? null
                : imeService.getInputMethodService().getCurrentInputConnection();
    }

    public void handleKey(int keyCode) {
        InputConnection ic = connection();
        if (ic == null) {
            return;
        }
        switch (keyCode) {
            case -1028:
                ic.performContextMenuAction(android.R.id.selectAll);
                break;
            case -1029:
                ic.performContextMenuAction(android.R.id.cut);
                selecting = false;
                break;
            case -1030:
                ic.performContextMenuAction(android.R.id.copy);
                break;
            case -1031:
                ic.performContextMenuAction(android.R.id.paste);
                selecting = false;
                break;
            case -1032:
                sendMove(ic, KeyEvent.KEYCODE_DPAD_LEFT);
                break;
            case -1033:
                sendMove(ic, KeyEvent.KEYCODE_DPAD_RIGHT);
                break;
            case -1034:
                sendMove(ic, KeyEvent.KEYCODE_DPAD_UP);
                break;
            case -1035:
                sendMove(ic, KeyEvent.KEYCODE_DPAD_DOWN);
                break;
            case -1036:
                sendMove(ic, KeyEvent.KEYCODE_MOVE_HOME);
                break;
            case -1037:
                sendMove(ic, KeyEvent.KEYCODE_MOVE_END);
                break;
            case -1038:
                selecting = !selecting;
                break;
            case -1039:
                sendKey(ic, KeyEvent.KEYCODE_DEL, 0);
                break;
            case -1040:
                sendKey(ic, KeyEvent.KEYCODE_FORWARD_DEL, 0);
                break;
            case -1041:
            case -1001:
                performEnterAction(INTENT_ACTION);
                break;
            case -1042:
                ic.commitText(" ", 1);
                break;
            case -1043:
                sendMove(ic, KeyEvent.KEYCODE_PAGE_UP);
                break;
            case -1044:
                sendMove(ic, KeyEvent.KEYCODE_PAGE_DOWN);
                break;
            default:
                break;
        }
    }

    private void sendMove(InputConnection ic, int keyCode) {
        sendKey(ic, keyCode, selecting ? KeyEvent.META_SHIFT_ON : 0);
    }

    private static void sendKey(InputConnection ic, int keyCode, int meta) {
        long now = android.os.SystemClock.uptimeMillis();
        ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, meta));
    }

    /**
     * An arrow or centre key's intent that no candidate took (0 left, 1 up, 2 right, 3 down, 4
     * centre): the key goes to the editor, which moves its cursor (extending the selection while
     * the select key is on).
     */
    public void performEditorAction(int intent) {
        InputConnection ic = connection();
        if (ic != null && intent >= 0 && intent < ARROW_KEYS.length) {
            sendMove(ic, ARROW_KEYS[intent]);
        }
    }

    /**
     * Enter: the editor's action where it has one and allows it on Enter, otherwise a new line
     * (or, for intent 2, an Enter key event).
     */
    private void performEnterAction(int intent) {
        InputConnection ic = connection();
        if (ic == null) {
            return;
        }
        EditorInfo info = editorInfo != null ? editorInfo : imeService.getEditorInfo();
        int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
        boolean noEnterAction = info != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0;
        boolean hasAction = action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED;
        if (intent == INTENT_KEY_EVENT) {
            sendKey(ic, KeyEvent.KEYCODE_ENTER, 0);
        } else if (hasAction && (intent == INTENT_FORCE_ACTION || intent == INTENT_ACTION && !noEnterAction)) {
            ic.performEditorAction(action);
        } else {
            ic.commitText("\n", 1);
        }
    }
}
