/*
 * The "popupcontainer" bundle's own service (IPopupContainerService): it holds no popup of any
 * type, so nothing is shown, no popup takes a key, a commit or a deletion, and the current popup
 * type is NO_POPUP. It keeps the state the input method sets on it (context, enabled, visible,
 * display listeners).
 */
package com.iflytek.inputmethod.popupcontainer;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.popup.IPopupApi;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.popup.OnPopDisplayListener;
import com.iflytek.inputmethod.depend.popup.PopupContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PopupContainerServiceImpl implements IPopupContainerService {

    /** The current popup type while no popup is shown. */
    public static final int NO_POPUP = -1;

    private final List<OnPopDisplayListener> displayListeners = new CopyOnWriteArrayList<>();
    private volatile PopupContext popupContext;
    private volatile boolean enabled = true;
    private volatile boolean visible = true;

    @Override
    public void setPopupContext(PopupContext popupContext) {
        this.popupContext = popupContext;
    }

    @Override
    public void setPopupContainerServiceEnable(boolean enable) {
        enabled = enable;
    }

    @Override
    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void registerOnPopDisplayListener(OnPopDisplayListener listener) {
        if (listener != null && !displayListeners.contains(listener)) {
            displayListeners.add(listener);
        }
    }

    @Override
    public void unregisterOnPopDisplayListener(OnPopDisplayListener listener) {
        displayListeners.remove(listener);
    }

    /** No popup of any type is held, so there is nothing to show. */
    @Override
    public void showPopupView(int popupType, int from) {
    }

    @Override
    public void hidePopupView(int popupType) {
    }

    @Override
    public boolean isPopupShown(int popupType) {
        return false;
    }

    @Override
    public boolean hasPopup(int popupType) {
        return false;
    }

    @Override
    public int getCurrentPopupType() {
        return NO_POPUP;
    }

    @Override
    public IPopupApi getPopupApi(int popupType) {
        return null;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo) {
    }

    @Override
    public void onFinishInputView() {
    }

    @Override
    public void onShowInputRequested(boolean requestedBySoftInput) {
    }

    @Override
    public void onInputModeChanged(long inputMode) {
    }

    @Override
    public boolean onHandleKeyCode(int popupType, int keyCode, Object extra) {
        return false;
    }

    @Override
    public boolean onSendKey(int keyCode) {
        return false;
    }

    @Override
    public boolean onPreCommitText(String text, boolean immediate) {
        return false;
    }

    @Override
    public boolean onCommitText(String text) {
        return false;
    }

    @Override
    public boolean onCommitText() {
        return false;
    }

    @Override
    public void onDeleting(boolean deleting) {
    }

    @Override
    public boolean onEditLongPressed() {
        return false;
    }

    @Override
    public void onSelectionUpdate(int oldSelStart) {
    }

    @Override
    public void onEngineEvent() {
    }

    @Override
    public boolean canPinyinDisplayEditor() {
        return true;
    }

    @Override
    public boolean isFakeEditTextVisible() {
        return false;
    }

    @Override
    public int getCurrentPopupHeight() {
        return 0;
    }

    @Override
    public void onImeCreate() {
    }

    /** Every popup goes with the input method: the listeners and the context are dropped. */
    @Override
    public void onImeDestroy() {
        displayListeners.clear();
        popupContext = null;
    }

    /** No popup is held, so there is no container view to put above the keyboard. */
    @Override
    public android.view.View getContainer() {
        return null;
    }

    /** No popup is held, so there is nothing to lay out again. */
    @Override
    public void onConfigureChanged() {
    }
}
