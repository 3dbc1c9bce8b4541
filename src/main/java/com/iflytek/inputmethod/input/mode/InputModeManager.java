package com.iflytek.inputmethod.input.mode;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import app.ImeSettingsListener;
import app.InputModeHelper;
import app.SpeechConfig;

/**
 * Changes the input mode: sets mode values, switches layouts and panels and keeps the
 * previous method and layout to return to.
 */
public interface InputModeManager extends InputMode {

    void setInputMode(long type, int value);

    /** Applies the mode values set since the last confirm and notifies the listeners. */
    void confirm();

    void switchLayout(int layout);

    void switchLastLayout();

    void switchToPannel(int pannel);

    void returnLastPannel();

    int getLastMethod();

    int getLastLayout();

    boolean isBHMode();

    boolean getIsDicOnForEn();

    void saveToConfig();

    void hide();

    void updateStateForInput(long type);

    /**
     * Moves from layout to the layout that follows it and returns that one, or -1 when the
     * layout does not change.
     */
    int getAndSetNextLayout(int layout);

    /** Stores the mode values, without telling the listeners. */
    void saveToConfigInternal();

    /** Whether the split keyboard is shown for the detach-keyboard guide. */
    boolean isSpitKeyboardForDetachKeyboardGuide();

    /** Turns the English dictionary on or off and returns whether it is on now. */
    boolean switchEngDictState();

    /** Switches between the Chinese and English method; callback is told once it is done. */
    void switchMethod(OnLanguageChangeCallBack callback);

    /** Applies the editor's info to the modes; force applies it even when it is unchanged. */
    void setEditorInfo(boolean inputViewShown, android.view.inputmethod.EditorInfo info, boolean force);

    /** The input method was created: the mode starts from the stored state and the device. */
    void onCreate(Context context, InputMethodService service);

    /** The settings the mode reads (speech and theme state, the stored modes) and the listener told of their changes. */
    void setImeSettings(SpeechConfig mainSettings, InputModeHelper.ModeManager modeSettings, ImeSettingsListener listener);

    void setOnInputModeChangeListener(OnInputModeChangeListener listener);

    /** Registers an observer of the input state (popups register while they show). */
    void addInputStateChangedObservers(com.iflytek.inputmethod.depend.input.mode.IInputStateChangedListener listener);

    void removeInputStateChangedObservers(com.iflytek.inputmethod.depend.input.mode.IInputStateChangedListener listener);

    void setOnFullscreenModeChangeListener(OnFullscreenModeChangeListener listener);

    /** What the mode asks of the input method about languages. */
    void setLanguageInfoCallBack(LanguageOpCallBack callBack);

    /** The configuration changed; answers the mode bits that changed with it. */
    int configChange(Context context, Configuration newConfig);
}
