/*
 * Declares the IME stages as protected abstract hooks: creating and setting up the input view,
 * fullscreen evaluation, starting input, window and insets configuration, finishing input and
 * view, and destruction. Implementers fill in each stage.
 */
package com.iflytek.inputmethod.kms;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

/**
 * IME生命周期回调的抽象定义
 */

abstract class ImeLifecycle {
    protected abstract void onCreate();

    protected abstract View onCreateInputView();

    protected abstract void onInputViewCreated();

    /**
     * Returns whether the IME should run fullscreen, given the current fullscreen flag.
     */
    protected abstract boolean onEvaluateFullscreenMode(boolean isFullscreenMode);

    protected abstract void onStartInput(EditorInfo attribute, boolean restarting);

    protected abstract void onStartInputView(EditorInfo editorInfo, boolean restarting);

    protected abstract void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly);

    /**
     * Implementers write their values into outInsets rather than returning them.
     */
    protected abstract void onComputeInsets(InputMethodService.Insets outInsets);

    protected abstract void onFinishInputView(boolean finishingInput);

    protected abstract void onFinishInput();

    protected abstract void onDestroyInputView();

    protected abstract void onDestroy();

}
