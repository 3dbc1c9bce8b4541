package com.iflytek.inputmethod.keyboardvoice;

import android.view.View;

import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

import app.Callback2;

/**
 * The keyboard voice service: the sound and vibration played on a key press when the user chose
 * them, and the panel in which the voice is chosen.
 */
public interface IKeyboardVoice {

    void playKeyDown(int btn);

    void playKeyDownForVibrate(int btn);

    void setThemeHelper(IThemeHelper themeHelper);

    /** The choice panel; the callback is told when the panel asks to be closed. */
    View getKeyBoardVoiceView(Callback2 dismissCallback);

    void popWindowDismiss();
}
