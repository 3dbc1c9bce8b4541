package com.iflytek.inputmethod.input.animation.interfaces;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.mode.InputMode;

/**
 * The keyboard effects (gif, video, tilt, carousel) as the input view drives them: told of the
 * input view, the input mode, the skin and the window.
 */
public interface IAnimationManager {

    void setInputViewManager(InputViewParams params);

    void setInputMode(InputMode inputMode);

    void onModeChanged(long modeValue);

    void onStartInputView(boolean restarting);

    void onWindowHidden();

    void onSkinChanged();

    void onDestroy();

    void onSwitchFloatMode();

    void onAllTouchEvent();

    void onFinish();
}
