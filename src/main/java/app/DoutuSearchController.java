/*
 * Drives the Doutu search popup: it decides when popup window 35 is shown, routes key codes and
 * engine text into an InputTarget, and launches searches. Engine text arrives in two steps,
 * onPreCommitText then onCommitText, which share awaitingCommit and lastInput so the final text
 * replaces the composing text written first. search validates the word, fills the target,
 * dismisses window 35 and hands the word to the input view handler, then switches panels after a
 * short delay. Several entry points do nothing unless popup 1 of the container service is shown.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.expression.ExpressionConstants;
import com.iflytek.inputmethod.depend.input.KeyCode;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.popup.PopupContext;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * 斗图搜索管理器
 */
public class DoutuSearchController {

    /**
     * Application context, used only for the rejection toast in search.
     */
    private Context context;
    private IPopupContainerService popupService;

    /**
     * Null until the popup attaches its search bar and again after its view is destroyed;
     * updatePopupVisibility treats null as no focus.
     */
    private InputTarget inputTarget;

    /**
     * Set by onPreCommitText and cleared by onCommitText or reset; while set, the next committed
     * text replaces lastInput instead of being inserted.
     */
    private boolean awaitingCommit = false;

    /**
     * Composing text most recently written into the target by onPreCommitText; it is the span that
     * the following replacement targets.
     */
    private String lastInput;

    private PopupHandler handler;

    /**
     * Latest search box text pushed through setKeyword; while it is non-empty, window 35 stays
     * hidden.
     */
    private String searchKeyword;

    PopupContext popupContext;

    public DoutuSearchController(PopupContext popupContext) {
        this.popupContext = popupContext;
        context = popupContext.getContext().getApplicationContext();
        handler = new PopupHandler(this);
        popupService = (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync("com.iflytek.inputmethod.depend.popup.IPopupContainerService");
    }

    public void setInputTarget(InputTarget target) {
        inputTarget = target;
    }

    /**
     * Re-evaluates window 35 with showing allowed; whether it appears still depends on the checks
     * in updatePopupVisibility.
     */
    public void onEditorStateChanged(boolean autoShow) {
        updatePopupVisibility(true);
    }

    /**
     * An empty keyword allows window 35 to show and a non-empty one forces it hidden, e.g. typing
     * "cat" dismisses it and clearing back to "" can show it again.
     */
    public void setKeyword(String keyword) {
        searchKeyword = keyword;
        updatePopupVisibility(TextUtils.isEmpty(keyword));
    }

    /**
     * Shows window 35 only when all four hold: showing is allowed, the decoder has no composing
     * text, the keyword is empty and the target has focus. Otherwise it dismisses the window. Show
     * and dismiss are called only when the current state differs, so repeated calls are harmless.
     */
    private void updatePopupVisibility(boolean canShow) {
        boolean noComposingText = TextUtils.isEmpty(popupContext.getDecodeComposingDisplayText());
        boolean popupShown = popupContext.getInputViewManagerContext().isPopupWindowShow(35);
        boolean hasFocus = inputTarget != null && inputTarget.hasFocus();
        boolean noKeyword = TextUtils.isEmpty(searchKeyword);

        if (canShow && noComposingText && noKeyword && hasFocus) {
            if (!popupShown) {
                popupContext.getInputViewManagerContext().showPopupWindow(35);
            }
        } else {
            if (popupShown) {
                popupContext.getInputViewManagerContext().dismissPopupWindow(35);
            }
        }
    }

    /**
     * Message 0 goes out at once when popup 1 already exists, otherwise after 100 ms. PopupHandler
     * rechecks that popup 1 is shown and the keyword is empty before showing window 35.
     */
    public void showPopupDelayed() {
        int delay = popupService.hasPopup(1) ? 0 : 100;
        handler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Returns true when the key is consumed. -9993 shows popup 1. -9991 searches with the Bundle's
     * text, tagid and from, or commits the typed keyword when data is not a Bundle. -9992, -1309
     * and -1308 close popup 1 and window 35 and hide results. -1001 commits the keyword. -1010
     * returns to the last panel. Candidate or emoticon keys close popup 1 and count as consumed
     * only if it was shown. Any other key returns false.
     */
    public boolean handleKey(int keyCode, Object data) {
        switch (keyCode) {
            case -9993:
                popupService.showPopupView(1, 2);
                return true;
            case -9991:
                if (data instanceof Bundle) {
                    Bundle bundle = (Bundle) data;
                    search(bundle.getString("text"), bundle.getString("tagid"), bundle.getString("from"));
                } else {
                    commitKeyword();
                }
                return true;
            case -9992:
            case -1309:
            case -1308:
                popupService.hidePopupView(1);
                popupContext.getInputViewManagerContext().dismissPopupWindow(35);
                popupContext.getInputViewManagerContext().releasePopupWindow(35);
                hideSearchResult();
                return true;
            case -1001:
                return commitKeyword();
            default:
                if (KeyCode.isCandKey(keyCode) || KeyCode.isEmoticonKey(keyCode)) {
                    if (popupService.isPopupShown(1)) {
                        popupService.hidePopupView(1);
                        return true;
                    }
                    return false;
                }
                break;
            case -1010:
                popupContext.getInputModeContext().switchToLastPanel();
                return true;
        }

        return false;
    }

    /**
     * Only the delete key is handled: while popup 1 is shown it removes the character before the
     * cursor. Any other key returns false, so the normal input path keeps it.
     */
    public boolean handleSendKeyCode(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            return false;
        }

        if (popupService.isPopupShown(1)) {
            return clearInput();
        }

        return false;
    }

    public void refreshPopup() {
        if (popupService.isPopupShown(1)) {
            updatePopupVisibility(true);
        }
    }

    /**
     * Searches the current keyword with from "2". Returns false without searching when popup 1 is
     * hidden, and true otherwise, even if search then rejects an empty or invalid word.
     */
    public boolean commitKeyword() {
        if (!popupService.isPopupShown(1)) {
            return false;
        }
        search(searchKeyword, null, "2");
        return true;
    }

    public void search(String word, String tagId, String from) {
        // An empty word stops silently. A word with any character outside ASCII letters, digits
        // and the CJK range in the pattern stops with a toast, e.g. "cat" passes but "cat!" or "a
        // b" is rejected.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        final String pattern = "^[a-zA-Z0-9\u4e00-\u9fbb]+$";
        if (!Pattern.matches(pattern, word)) {
            ToastUtils.show(context, R.string.doutu_search_text_limit_tip, false);
            return;
        }

        if (inputTarget != null) {
            // Setting the text fires the bar's watcher, so searchKeyword becomes the word.
            // Clearing focus then turns the action button back to cancel.
            inputTarget.setText(word);
            inputTarget.clearEditFocus();
        }

        if (popupContext != null) {
            popupContext.getInputViewManagerContext().dismissPopupWindow(35);
            popupContext.getInputViewManagerContext().releasePopupWindow(35);
            popupContext.getInputViewHandlerContext().setExpressionEntrance(ExpressionConstants.ExpressionEntrance.expression_search);
            popupContext.getInputViewHandlerContext().setExpressionSearchText(word, tagId, from);
            switchToInputPanelDelayed();
        }

        // Only searches whose from is "2", as sent by commitKeyword, are logged with the word.
        if (TextUtils.equals(from, "2")) {
            LogAgent.collectOpLog("FT36036", MapUtils.create().append("i_text", word).map());
        }
    }

    void hideSearchResult() {
        popupContext.getInputViewHandlerContext().hideDoutuSearchResult();
    }

    /**
     * Resets smart decoding first, then posts the switch to input panel 6 on the target view 10 ms
     * later. When the target is null or not a View, no switch is posted.
     */
    private void switchToInputPanelDelayed() {
        popupContext.resetSmartDecode();

        if (inputTarget instanceof View) {
            View view = (View) inputTarget;
            view.postDelayed(new SwitchPanelRunnable(this), 10L);
        }
    }

    /**
     * Writes the engine's in-progress text into the target while popup 1 is shown. With reset true
     * it replaces the previous lastInput span, so composing "n" then "ni" leaves "ni", not "nni";
     * otherwise it inserts. It then records target as lastInput and marks a commit as pending.
     */
    public boolean onPreCommitText(String target, boolean reset) {
        if (!popupService.isPopupShown(1)) {
            return false;
        }

        awaitingCommit = true;

        boolean result = reset ? inputTarget.replaceComposing(lastInput, target) : inputTarget.insertText(target);

        lastInput = target;

        return result;
    }

    /**
     * Handles final text only while the current popup type is 1. If a pre-commit is pending, the
     * final text replaces lastInput and lastInput is cleared; a null text becomes "", which just
     * deletes the composing span. Otherwise the text is inserted at the cursor.
     */
    public boolean onCommitText(String text) {
        if (1 != popupService.getCurrentPopupType()) {
            return false;
        }

        if (awaitingCommit) {
            awaitingCommit = false;
            if (text == null) {
                text = "";
            }
            boolean result = inputTarget.replaceComposing(lastInput, text);
            lastInput = null;
            return result;
        }

        return inputTarget.insertText(text);
    }

    /**
     * Drops pending composing state without touching the target's text.
     */
    public void reset() {
        awaitingCommit = false;
        lastInput = null;
    }

    public boolean clearInput() {
        if (!popupService.isPopupShown(1)) {
            return false;
        }
        inputTarget.deleteChar();
        return true;
    }

    /**
     * Runs on the main looper and holds the controller weakly, so a pending delayed message does
     * not keep the controller reachable.
     */
    static class PopupHandler extends Handler {

        WeakReference<DoutuSearchController> ownerRef;

        PopupHandler(DoutuSearchController manager) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            DoutuSearchController manager = ownerRef.get();
            if (manager == null) {
                return;
            }
            // The message is dropped if the controller is gone or popup 1 is no longer shown by
            // the time it is delivered.
            if (!manager.popupService.isPopupShown(1)) {
                return;
            }
            if (msg.what == 0) {
                // 搜索弹窗显示中且关键词为空时，显示弹层窗口
                if (manager.popupService.isPopupShown(1) &&
                        TextUtils.isEmpty(manager.searchKeyword)) {
                    manager.popupContext.getInputViewManagerContext().showPopupWindow(35);
                }
            }
        }
    }
}
