package com.iflytek.inputmethod.depend.popup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.input.color.MainColors;

/**
 * A popup of the popup container, shown over the keyboard by its popup type. The container calls
 * onInit when it creates the popup, onInitView and then onResume each time it shows it,
 * onDestroyView when it hides it and onDestroy when it drops it; while the popup is held, the
 * container hands it the input's events (handle*), and a handler that returns true has consumed
 * what it was handed. By default a popup consumes nothing.
 */
public abstract class BasePopup implements IPopup {

    private PopupContext popupContext;

    public void onInit(PopupContext context) {
        popupContext = context;
    }

    public void onInitView() {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public PopupContext getPopupContext() {
        return popupContext;
    }

    public Context getContext() {
        return popupContext.getContext();
    }

    /** The container that holds this popup. */
    public IPopupContainerService getPopContainerService() {
        return (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync(IPopupContainerService.class.getName());
    }

    public void handleStartInputView(EditorInfo attribute) {
    }

    public void handleFinishInputView() {
    }

    public void handleDeleting(boolean skip) {
    }

    /** The keyboard's colours, handed over while the popup's view is shown. */
    public void handleThemeColorChanged(MainColors colors) {
    }

    public boolean handleEditLongPressed() {
        return false;
    }

    public boolean handleKeyCode(int keyCode, Object source) {
        return false;
    }

    public boolean handleSendKey(int keyCode) {
        return false;
    }

    public boolean handlePreCommitText(String text, boolean reset) {
        return false;
    }

    public boolean handleCommitText(String text) {
        return false;
    }

    public boolean handleCommitText() {
        return false;
    }

    /** The container was disabled: the popup stops taking input. */
    public void handleDisableInput() {
    }

    public void handleInputModeChanged() {
    }

    /** Height of the popup's view over the keyboard, in pixels. */
    public abstract int getPopupHeight();

    public abstract boolean isStateful();

    /** The view shown over the keyboard; made in onInitView. */
    public abstract View getPopupView();

    public abstract int getPopupResId();

    /** Whether the pinyin editor may show while this popup is held. */
    public boolean canPinyinDisplayEditor() {
        return true;
    }
}
