package com.iflytek.inputmethod.input.data.interfaces;

import app.BgAnimController;
import app.TopAnimController;
import app.PressAnimController;
import com.iflytek.inputmethod.input.animation.keyboard.KeyboardAnimationManager;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;

/**
 * Receives the input view's life and the user's keys, touches and commits, and hands them to the
 * skin's keyboard animations.
 */
public interface IAnimationEventListener {

    void setTopAnimState(int state);

    void onTopAnimKeyDown();

    void setInputViewParams(InputViewParams viewParams);

    void onBindViews();

    void onUnbindViews();

    void onInputViewShown();

    void onLayoutSwitch(boolean isFirst);

    void onInputViewHidden();

    boolean dispatchEvent(int ev);

    void onKeyDown(int keyCode);

    void onTouch(int what, float rawX, float rawY);

    void onCommitText(String text);

    BgAnimController getBgAnimController();

    PressAnimController getPressAnimController();

    TopAnimController getTopAnimController();

    KeyboardAnimationManager getKeyboardAnimationManager();

    /** The keyboard window is about to hide: the animations stop. */
    void onHidingWindow();

    /** Whether the window may hide now; false while an animation still has to play out first. */
    boolean onRequestHideSelf(int flags);

    /** The input data the keyboard shows has changed. */
    void onInputDataChanged();

    /** Whether the layout that finishes next replaces another one (a switch, not a first show). */
    void setLayoutChanged(boolean changed);

    /** A keyboard panel of this type has been laid out. */
    void onPanelLayoutFinished(int panelType);
}
