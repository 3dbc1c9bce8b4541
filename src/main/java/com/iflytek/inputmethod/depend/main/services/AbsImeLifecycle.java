/*
 * Base class for listeners of the input method service's life cycle, which IImeCore registers and
 * removes through addImeLifecycle and removeImeLifecycle. Every step has an empty body, so a
 * subclass overrides only the steps it needs and has no base behaviour to call through to.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The input method service's life cycle, handed to whoever registers through
 * addImeLifecycle. Every step does nothing here; listeners override the steps they need.
 */
public abstract class AbsImeLifecycle {

    public void onCreate() {
    }

    public void onCreateCandidatesView() {
    }

    public void onCreateInputView() {
    }

    public void onSetInputView(View view) {
    }

    /**
     * restarting follows the platform flag of the same name: it is true when input restarts in the
     * same editor.
     */
    public void onStartInput(EditorInfo editorInfo, boolean restarting) {
    }

    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
    }

    public void onShowInputRequested(int flags, boolean configChange, boolean showInputForced) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
    }

    /**
     * finishingInput follows the platform flag: it is true when input itself ends, not only the
     * view.
     */
    public void onFinishInputView(boolean finishingInput) {
    }

    public void onFinishInput() {
    }

    public void onWindowHidden() {
    }

    public void onDestroy() {
    }
}
