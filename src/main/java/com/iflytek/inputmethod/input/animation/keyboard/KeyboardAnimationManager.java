package com.iflytek.inputmethod.input.animation.keyboard;

/**
 * The keyboard-wide animation hook (open, layout switch, key and commit animations). The input
 * view's events reach it; no keyboard animation objects are handed to it in this build, so it
 * plays nothing.
 */
public class KeyboardAnimationManager {

    public void onInputViewShow(boolean playOpenAnim) {
    }

    public void onLayoutSwitch() {
    }

    public void onKeyDown(int keyCode) {
    }

    public void onKeyDown(int what, float rawX, float rawY) {
    }

    public void onCommitText(String text) {
    }
}
