/*
 * Adds a pressed text colour by overriding only addColors. The inherited loadDrawable still
 * creates the text drawable and sets the scaled font size, and the inherited merge still fills an
 * unset font size.
 */
package com.iflytek.inputmethod.service.data.module.style;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;

/**
 * A text foreground style with a normal and a pressed text colour.
 */
public class MultiTextForeStyle extends SingleTextForeStyle {
    protected int mPressedColor;

    public int getPressedColor() {
        return mPressedColor;
    }

    public void setPressedColor(int pressedColor) {
        mPressedColor = pressedColor;
    }

    @Override
    protected void addColors(MultiColorTextDrawable drawable) {
        drawable.addColor(KeyState.PRESSED_SET, mPressedColor);
        // The parent then adds the normal colour, after the pressed one.
        super.addColors(drawable);
    }

    @Override
    public BaseStyleData clone() {
        MultiTextForeStyle style = copyBaseTo(new MultiTextForeStyle());
        style.mNormalColor = mNormalColor;
        style.mFontSize = mFontSize;
        style.mPressedColor = mPressedColor;
        return style;
    }
}
