package app;

import android.os.Bundle;

import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.input.process.IKeyActionService;
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * The key action service the main bundle publishes before the keyboard exists: once the input
 * method has built its key dispatcher it is set here, and every key action is passed to it. Until
 * then (and without it) nothing is handled and the answers are false / 0 / null.
 */
public class KeyActionServiceImpl implements IKeyActionService, OnKeyActionListener, KeyFilter {

    private volatile InputKeyDispatcher dispatcher;

    public void setInputController(InputKeyDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean onKeyAction(int action, int keyCode, int keyState, Object data, Object extra) {
        // A key action carries one payload: the data, or the extra when there is no data.
        return process(KeyAction.obtain(action, keyCode, keyState, data != null ? data : extra));
    }

    /**
     * Runs the action through the dispatcher. It is not recycled: a key held back by the consent
     * gate is run again from the dispatcher's current event once the user agrees.
     */
    private boolean process(KeyAction keyAction) {
        InputKeyDispatcher d = dispatcher;
        return d != null && d.process(keyAction);
    }

    /** The input view takes this service as its key filter too: a key passes once a dispatcher takes keys. */
    @Override
    public boolean accept(int data) {
        return dispatcher != null;
    }

    @Override
    public boolean onKeyAction(KeyAction keyAction, int inputType) {
        return dispatcher != null ? dispatcher.onKeyAction(keyAction, inputType) : false;
    }

    @Override
    public boolean onKeyAction(KeyAction keyAction) {
        return dispatcher != null ? dispatcher.onKeyAction(keyAction) : false;
    }

    @Override
    public boolean onKeyAction(KeyAction keyAction, int inputType, int from) {
        return dispatcher != null ? dispatcher.onKeyAction(keyAction, inputType, from) : false;
    }

    /** Both interfaces name this call and the four-int one below: one answer serves both. */
    @Override
    public boolean onKeyAction(int keyCode, int btn) {
        return dispatcher != null ? dispatcher.onKeyAction(keyCode, btn) : false;
    }

    @Override
    public boolean onKeyAction(int keyCode, int btn, int lowerCase, int from) {
        return dispatcher != null ? dispatcher.onKeyAction(keyCode, btn, lowerCase, from) : false;
    }

    @Override
    public boolean onKeyAction(int keyCode, int btn, int inputType, int keyAction, Object keyEvent) {
        return dispatcher != null ? dispatcher.onKeyAction(keyCode, btn, inputType, keyAction, keyEvent) : false;
    }

    @Override
    public boolean onRepeatKeyAction(int keyCode, int btn) {
        return dispatcher != null ? dispatcher.onRepeatKeyAction(keyCode, btn) : false;
    }

    @Override
    public void onKeyDown(int code, int btn, float x, float y) {
        if (dispatcher != null) {
            dispatcher.onKeyDown(code, btn, x, y);
        }
    }

    @Override
    public void onKeyUp(int btn) {
        if (dispatcher != null) {
            dispatcher.onKeyUp(btn);
        }
    }

    @Override
    public void onKeyTimeout() {
        if (dispatcher != null) {
            dispatcher.onKeyTimeout();
        }
    }

    @Override
    public int slideKeyboard(int slideType) {
        return dispatcher != null ? dispatcher.slideKeyboard(slideType) : 0;
    }

    @Override
    public boolean slideSymbolKeyboard(int keyCode) {
        return dispatcher != null ? dispatcher.slideSymbolKeyboard(keyCode) : false;
    }

    @Override
    public int getInputLastIndex() {
        return dispatcher != null ? dispatcher.getInputLastIndex() : 0;
    }

    @Override
    public void onSpaceLongPress() {
        if (dispatcher != null) {
            dispatcher.onSpaceLongPress();
        }
    }

    @Override
    public void switchToSpeech() {
        if (dispatcher != null) {
            dispatcher.switchToSpeech();
        }
    }

    @Override
    public void switchToNormalKeyboard() {
        if (dispatcher != null) {
            dispatcher.switchToNormalKeyboard();
        }
    }

    @Override
    public void updateEmojiInputEnable(boolean isLowSdk) {
        if (dispatcher != null) {
            dispatcher.updateEmojiInputEnable(isLowSdk);
        }
    }

    @Override
    public void onLongPressKeyMove(int x, int y, float touchX, float touchY) {
        if (dispatcher != null) {
            dispatcher.onLongPressKeyMove(x, y, touchX, touchY);
        }
    }

    @Override
    public void hideSearchCandidate() {
        if (dispatcher != null) {
            dispatcher.hideSearchCandidate();
        }
    }

    @Override
    public void onActionSearchSugClick(int actionFlag, SearchSugProtos.Item item) {
        if (dispatcher != null) {
            dispatcher.onActionSearchSugClick(actionFlag, item);
        }
    }

    @Override
    public void onActionSearchSugClick(int actionFlag, SearchSugProtos.Item item, Bundle expReportInfo) {
        if (dispatcher != null) {
            dispatcher.onActionSearchSugClick(actionFlag, item, expReportInfo);
        }
    }

    @Override
    public void selectLocalCustomCandItem(int index, int score) {
        if (dispatcher != null) {
            dispatcher.selectLocalCustomCandItem(index, score);
        }
    }

    @Override
    public int getUserType() {
        return dispatcher != null ? dispatcher.getUserType() : 0;
    }

    @Override
    public void notifyInputViewChanged() {
        if (dispatcher != null) {
            dispatcher.notifyInputViewChanged();
        }
    }

    @Override
    public FunctionKeyHandler getFunctionKeyHandler() {
        return dispatcher != null ? dispatcher.getFunctionKeyHandler() : null;
    }

    /** A new line offered to the popup shown, as the dispatcher offers it; true when taken. */
    boolean handleNewlineChar(char text) {
        return dispatcher != null && dispatcher.handleNewlineChar(text);
    }

    @Override
    public void setBxManager(IBxManager bxManager, BxKbViewShowManager bxKbViewShowManager) {
        if (dispatcher != null) {
            dispatcher.setBxManager(bxManager, bxKbViewShowManager);
        }
    }

    @Override
    public void setSmartAssistant(ISmartAssistant smartAssistant) {
        if (dispatcher != null) {
            dispatcher.setSmartAssistant(smartAssistant);
        }
    }

    @Override
    public boolean isPinyinDisplayEditorEnabled(int decodeType) {
        return dispatcher != null ? dispatcher.isPinyinDisplayEditorEnabled(decodeType) : false;
    }

    @Override
    public boolean hasPinyinEditorText() {
        return dispatcher != null ? dispatcher.hasPinyinEditorText() : false;
    }

    @Override
    public boolean canRegularWordLinkShow() {
        return dispatcher != null ? dispatcher.canRegularWordLinkShow() : false;
    }

}
