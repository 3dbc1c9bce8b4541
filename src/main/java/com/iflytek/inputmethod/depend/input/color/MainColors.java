/*
 * Holds the theme's five main colours as one immutable value, so a listener receives a set that
 * cannot change after it is built.
 */
package com.iflytek.inputmethod.depend.input.color;

/**
 * The main colours of the current theme, taken together: background, text, secondary text,
 * pressed background and candidate text.
 */
public class MainColors {

    private final int bgColor;
    private final int textColor;
    private final int subTextColor;
    private final int pressedBgColor;
    private final int candidateColor;

    /**
     * All five arguments are ints, so passing them in the wrong order still compiles; the order is
     * background, text, secondary text, pressed background, candidate.
     */
    public MainColors(int bgColor, int textColor, int subTextColor, int pressedBgColor, int candidateColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.subTextColor = subTextColor;
        this.pressedBgColor = pressedBgColor;
        this.candidateColor = candidateColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public int getPressedBgColor() {
        return pressedBgColor;
    }

    public int getCandidateColor() {
        return candidateColor;
    }
}
