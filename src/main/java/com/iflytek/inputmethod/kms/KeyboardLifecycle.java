package com.iflytek.inputmethod.kms;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

/**
 * The input method's events as a keyboard receives them from the keyboard manager, one keyboard
 * at a time; each does nothing unless the keyboard overrides it.
 */
public abstract class KeyboardLifecycle {

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    protected void onStartInput(EditorInfo attribute, boolean restarting) {
    }

    protected void onStartInputView(EditorInfo editorInfo, boolean restarting) {
    }

    protected void onFinishInputView(boolean finishingInput) {
    }

    protected void onFinishInput() {
    }

    /** The keyboard's view for the input method window, or null for none. */
    @Nullable
    protected View onCreateInputView() {
        return null;
    }

    protected void onInputViewCreated() {
    }

    protected void onDestroyInputView() {
    }

    protected void onComputeInsets(InputMethodService.Insets outInsets) {
    }

    protected void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
    }

    /** Whether to take the whole screen; the system's own answer unless the keyboard decides. */
    protected boolean onEvaluateFullscreenMode(boolean sysValue) {
        return sysValue;
    }

    protected void onConfigurationChangedBeforeSys(Configuration newConfig) {
    }

    protected void onConfigurationChangedAfterSys(Configuration newConfig) {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onSwitchIn(boolean auto, int fromKeyboardId, @Nullable Bundle bundle) {
    }

    protected void onSwitchOut(boolean auto, int keyboardId, @Nullable Bundle bundle) {
    }
}
