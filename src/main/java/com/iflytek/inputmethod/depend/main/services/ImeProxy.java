/*
 * Interface through which the input method's logic receives each callback of Android's
 * InputMethodService: creation and destruction, views being created and set, input starting and
 * finishing, selection and cursor updates, key events, window showing and hiding, and
 * configuration changes. onCreate receives the service itself, so an implementation can keep it
 * for later calls. Configuration changes arrive in three steps: before the system handles them,
 * the change itself, and after.
 */
package com.iflytek.inputmethod.depend.main.services;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

/**
 * The input method's logic, as the input method service hands it each of its callbacks.
 */
public interface ImeProxy {

    void onCreate(InputMethodService service);

    void onDestroy();

    void onShowInputRequested(int flags, boolean configChange, boolean requestedBySoftInput);

    View onCreateInputView();

    void onSetInputView(View view);

    View onCreateCandidatesView();

    void onStartCandidatesView(EditorInfo info, boolean restarting);

    void onStartInput(EditorInfo info, boolean restarting);

    void onStartInputView(EditorInfo info, boolean restarting);

    void onEvaluateInputViewShown(boolean shown);

    boolean onEvaluateFullscreenMode(boolean isFullscreen);

    /**
     * Fills outInsets in place, as InputMethodService.onComputeInsets does; the platform reads the
     * insets after the call returns.
     */
    void onComputeInsets(InputMethodService.Insets outInsets);

    void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly);

    void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                           int candidatesStart, int candidatesEnd);

    void onUpdateCursorAnchorInfo(float x, float y, float height);

    /**
     * Returning true marks the key as handled, as in InputMethodService.onKeyDown and onKeyUp.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onWindowShown();

    void onHidingWindow();

    /** Whether the request to hide is taken over (the hiding then happens later). */
    boolean onRequestHideSelf(int flags);

    void onWindowHidden();

    void onFinishInputView(boolean finishingInput);

    void onFinishInput();

    void onUnbindInput();

    void onConfigurationChangedBeforeSys(Configuration configuration);

    void onConfigurationChanged(Configuration newConfig);

    void onConfigurationChangedAfterSys(Configuration configuration);
}
