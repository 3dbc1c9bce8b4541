package com.iflytek.inputmethod.kms;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import app.GameKeyboardController;

/**
 * The keyboard the manager starts for the game voice keyboard. Its view model, the
 * GameKeyboardController, asks the published game keyboard service for the real keyboard with
 * itself as that keyboard's GameInputCallback; the host hands the keyboard lifecycle on to it and
 * tells the controller where input starts and finishes and where the keyboard shows and hides.
 * It lives in this package because the lifecycle it hands on is the manager's own.
 */
public class GameKeyboardHost extends Keyboard {

    private GameKeyboardController controller;
    private Keyboard realKeyboard;

    @Override
    protected void attach(InputMethodService ime, KeyboardManagerService kms, NonConfigurationInstances nci, Window win) {
        super.attach(ime, kms, nci, win);
        controller = ViewModelGetter.getViewModel(this, GameKeyboardController.class);
        realKeyboard = controller.getGameKeyboard().getRealKeyboard(controller);
        realKeyboard.attach(ime, kms, null, win);
    }

    @Override
    protected void onCreate() {
        realKeyboard.performCreate();
    }

    @Override
    protected View onCreateInputView() {
        return realKeyboard.onCreateInputView();
    }

    @Override
    protected void onInputViewCreated() {
        realKeyboard.onInputViewCreated();
    }

    @Override
    protected void onComputeInsets(InputMethodService.Insets outInsets) {
        realKeyboard.onComputeInsets(outInsets);
    }

    @Override
    protected void onConfigureWindow(Window win, boolean isFullscreen, boolean isCandidatesOnly) {
        realKeyboard.onConfigureWindow(win, isFullscreen, isCandidatesOnly);
    }

    @Override
    protected boolean onEvaluateFullscreenMode(boolean sysValue) {
        return realKeyboard.onEvaluateFullscreenMode(sysValue);
    }

    @Override
    protected void onConfigurationChangedBeforeSys(Configuration newConfig) {
        super.onConfigurationChangedBeforeSys(newConfig);
        realKeyboard.onConfigurationChangedBeforeSys(newConfig);
    }

    @Override
    protected void onStartInput(EditorInfo attribute, boolean restarting) {
        realKeyboard.onStartInput(attribute, restarting);
        controller.onStartInput(attribute, restarting);
    }

    @Override
    protected void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        realKeyboard.onStartInputView(editorInfo, restarting);
        controller.showGameKeyboard();
    }

    @Override
    protected void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        realKeyboard.onFinishInputView(finishingInput);
        controller.hideGameKeyboard(true);
    }

    @Override
    protected void onFinishInput() {
        realKeyboard.onFinishInput();
        controller.onFinishInput(getCurrentInputEditorInfo(), false);
    }

    @Override
    boolean onBackPressed() {
        return realKeyboard.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        controller.getGameKeyboard().recycle();
        realKeyboard.performDestroy();
    }

    @Override
    public int getKeyboardId() {
        return realKeyboard.getKeyboardId();
    }

    @Override
    public String getKeyboardName() {
        return realKeyboard.getKeyboardName();
    }
}
