package com.iflytek.inputmethod.service.data.module.theme.music;

/**
 * The main colours a keyboard layout declares for itself: background, pressed background, and the
 * main and secondary text colours.
 */
public class MainColorData {

    private final int backgroundColor;
    private final int pressedColor;
    private final int textMainColor;
    private final int textSubColor;

    public MainColorData(int backgroundColor, int pressedColor, int textMainColor, int textSubColor) {
        this.backgroundColor = backgroundColor;
        this.pressedColor = pressedColor;
        this.textMainColor = textMainColor;
        this.textSubColor = textSubColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public int getTextMainColor() {
        return textMainColor;
    }

    public int getTextSubColor() {
        return textSubColor;
    }
}
