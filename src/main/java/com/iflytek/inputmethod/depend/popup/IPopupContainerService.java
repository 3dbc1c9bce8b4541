package com.iflytek.inputmethod.depend.popup;

import android.view.inputmethod.EditorInfo;

/**
 * The container of the popups shown over the keyboard (by popup type): it shows and hides them,
 * and lets the shown popup take keys, commits and deletions before the input does.
 */
public interface IPopupContainerService {

    void setPopupContext(PopupContext popupContext);

    void setPopupContainerServiceEnable(boolean enable);

    void setVisibility(boolean visible);

    void registerOnPopDisplayListener(OnPopDisplayListener listener);

    void unregisterOnPopDisplayListener(OnPopDisplayListener listener);

    void showPopupView(int popupType, int from);

    void hidePopupView(int popupType);

    boolean isPopupShown(int popupType);

    boolean hasPopup(int popupType);

    int getCurrentPopupType();

    IPopupApi getPopupApi(int popupType);

    void onStartInputView(EditorInfo editorInfo);

    void onFinishInputView();

    void onShowInputRequested(boolean requestedBySoftInput);

    void onInputModeChanged(long inputMode);

    /** True when the popup of this type consumed the key. */
    boolean onHandleKeyCode(int popupType, int keyCode, Object extra);

    boolean onSendKey(int keyCode);

    boolean onPreCommitText(String text, boolean immediate);

    boolean onCommitText(String text);

    boolean onCommitText();

    void onDeleting(boolean deleting);

    boolean onEditLongPressed();

    void onSelectionUpdate(int oldSelStart);

    void onEngineEvent();

    boolean canPinyinDisplayEditor();

    /** A popup's stand-in edit text (the search bar's) is showing. */
    boolean isFakeEditTextVisible();

    /** Height of the popup shown now over the keyboard; 0 when none is shown. */
    int getCurrentPopupHeight();

    /** The input method was created. */
    void onImeCreate();

    /** The input method is destroyed: every popup goes. */
    void onImeDestroy();

    /** The configuration changed (orientation, screen size): the popups lay themselves out again. */
    void onConfigureChanged();

    /** The view that holds the popups; the input view puts it above the keyboard. */
    android.view.View getContainer();
}
