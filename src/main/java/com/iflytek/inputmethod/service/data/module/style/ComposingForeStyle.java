package com.iflytek.inputmethod.service.data.module.style;

/**
 * The foreground colours of the skin's composing area: valid text, text the decoder rejects and
 * text already fixed to candidates.
 */
public class ComposingForeStyle {

    private final int normalColor;
    private final int invalidColor;
    private final int fixedColor;

    public ComposingForeStyle(int normalColor, int invalidColor, int fixedColor) {
        this.normalColor = normalColor;
        this.invalidColor = invalidColor;
        this.fixedColor = fixedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getInvalidColor() {
        return invalidColor;
    }

    public int getFixedColor() {
        return fixedColor;
    }
}
