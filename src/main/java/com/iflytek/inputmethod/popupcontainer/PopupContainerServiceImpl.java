/*
 * The "popupcontainer" bundle's own service (IPopupContainerService). It holds the popups over the
 * keyboard by type: popup 1 is the meme search box (DoutuSearchPopup), created when the input
 * method hands over its popup context. showPopupView puts the popup's view into the container view
 * (the one the input view places above the keyboard) and hidePopupView takes it out; one popup is
 * shown at a time. A key for a popup type goes to the popup of that type, a key for type -1 to the
 * shown one; the input's events (start and finish of input, mode changes, sent keys, commits,
 * deletions, long presses) go to every popup held, which decides itself whether it takes them.
 * While the container is disabled no popup is shown.
 */
package com.iflytek.inputmethod.popupcontainer;

import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.iflytek.inputmethod.depend.popup.BasePopup;
import com.iflytek.inputmethod.depend.popup.IFakeInputFuc;
import com.iflytek.inputmethod.depend.popup.IPopupApi;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;
import com.iflytek.inputmethod.depend.popup.OnPopDisplayListener;
import com.iflytek.inputmethod.depend.popup.PopupContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.DoutuSearchPopup;

public class PopupContainerServiceImpl implements IPopupContainerService {

    /** The current popup type while no popup is shown. */
    public static final int NO_POPUP = -1;

    private final List<OnPopDisplayListener> displayListeners = new CopyOnWriteArrayList<>();
    private final SparseArray<BasePopup> popups = new SparseArray<>();
    private volatile PopupContext popupContext;
    private FrameLayout container;
    private volatile boolean enabled = true;
    private volatile boolean visible = true;
    private int currentType = NO_POPUP;

    /** A new popup context (a new input view): the popups are made again for it. */
    @Override
    public void setPopupContext(PopupContext popupContext) {
        dropPopups();
        this.popupContext = popupContext;
        container = new FrameLayout(popupContext.getContext());
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
        BasePopup searchPopup = new DoutuSearchPopup();
        searchPopup.onInit(popupContext);
        popups.put(1, searchPopup);
    }

    @Override
    public void setPopupContainerServiceEnable(boolean enable) {
        enabled = enable;
        if (!enable) {
            for (int i = 0; i < popups.size(); i++) {
                popups.valueAt(i).handleDisableInput();
            }
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        this.visible = visible;
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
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

    @Override
    public void showPopupView(int popupType, int from) {
        BasePopup popup = popups.get(popupType);
        if (popup == null || !enabled || currentType == popupType) {
            return;
        }
        hidePopupView(currentType);
        popup.onInitView();
        container.addView(popup.getPopupView());
        currentType = popupType;
        popup.handleThemeColorChanged(popupContext.getMainColorContext().getMainColors());
        popup.onResume();
        for (OnPopDisplayListener listener : displayListeners) {
            listener.onPopShow(popupType);
        }
    }

    @Override
    public void hidePopupView(int popupType) {
        BasePopup popup = popups.get(popupType);
        if (popup == null || currentType != popupType) {
            return;
        }
        currentType = NO_POPUP;
        container.removeView(popup.getPopupView());
        popup.onDestroyView();
        for (OnPopDisplayListener listener : displayListeners) {
            listener.onPopHide(popupType);
        }
    }

    @Override
    public boolean isPopupShown(int popupType) {
        return popupType != NO_POPUP && currentType == popupType;
    }

    @Override
    public boolean hasPopup(int popupType) {
        return popups.get(popupType) != null;
    }

    @Override
    public int getCurrentPopupType() {
        return currentType;
    }

    /** No popup held offers anything to others. */
    @Override
    public IPopupApi getPopupApi(int popupType) {
        return null;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo) {
        for (int i = 0; i < popups.size(); i++) {
            popups.valueAt(i).handleStartInputView(editorInfo);
        }
    }

    @Override
    public void onFinishInputView() {
        for (int i = 0; i < popups.size(); i++) {
            popups.valueAt(i).handleFinishInputView();
        }
    }

    @Override
    public void onShowInputRequested(boolean requestedBySoftInput) {
    }

    @Override
    public void onInputModeChanged(long inputMode) {
        for (int i = 0; i < popups.size(); i++) {
            popups.valueAt(i).handleInputModeChanged();
        }
    }

    /** Type -1 is the popup shown now. */
    @Override
    public boolean onHandleKeyCode(int popupType, int keyCode, Object extra) {
        BasePopup popup = popups.get(popupType == NO_POPUP ? currentType : popupType);
        return popup != null && popup.handleKeyCode(keyCode, extra);
    }

    @Override
    public boolean onSendKey(int keyCode) {
        for (int i = 0; i < popups.size(); i++) {
            if (popups.valueAt(i).handleSendKey(keyCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onPreCommitText(String text, boolean immediate) {
        for (int i = 0; i < popups.size(); i++) {
            if (popups.valueAt(i).handlePreCommitText(text, immediate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCommitText(String text) {
        for (int i = 0; i < popups.size(); i++) {
            if (popups.valueAt(i).handleCommitText(text)) {
                return true;
            }
        }
        return false;
    }

    /** Only the popup shown takes the end of a commit. */
    @Override
    public boolean onCommitText() {
        BasePopup popup = popups.get(currentType);
        return popup != null && popup.handleCommitText();
    }

    @Override
    public void onDeleting(boolean deleting) {
        for (int i = 0; i < popups.size(); i++) {
            popups.valueAt(i).handleDeleting(deleting);
        }
    }

    @Override
    public boolean onEditLongPressed() {
        for (int i = 0; i < popups.size(); i++) {
            if (popups.valueAt(i).handleEditLongPressed()) {
                return true;
            }
        }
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
        for (int i = 0; i < popups.size(); i++) {
            if (!popups.valueAt(i).canPinyinDisplayEditor()) {
                return false;
            }
        }
        return true;
    }

    /** The shown popup's search bar, when its view is one. */
    @Override
    public boolean isFakeEditTextVisible() {
        BasePopup popup = popups.get(currentType);
        return popup != null && popup.getPopupView() instanceof IFakeInputFuc
                && ((IFakeInputFuc) popup.getPopupView()).isFakeEditTextVisible();
    }

    @Override
    public int getCurrentPopupHeight() {
        BasePopup popup = popups.get(currentType);
        return popup != null ? popup.getPopupHeight() : 0;
    }

    @Override
    public void onImeCreate() {
    }

    /** Every popup goes with the input method: the listeners and the context are dropped. */
    @Override
    public void onImeDestroy() {
        dropPopups();
        displayListeners.clear();
        popupContext = null;
    }

    private void dropPopups() {
        hidePopupView(currentType);
        for (int i = 0; i < popups.size(); i++) {
            popups.valueAt(i).onDestroy();
        }
        popups.clear();
    }

    /** The view the shown popup's view is put in; null before the popup context is handed over. */
    @Override
    public android.view.View getContainer() {
        return container;
    }

    /** The popups' views keep their own layout, so there is nothing to lay out again. */
    @Override
    public void onConfigureChanged() {
    }
}
