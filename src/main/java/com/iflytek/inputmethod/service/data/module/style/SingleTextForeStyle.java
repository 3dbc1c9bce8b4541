/*
 * Turns a text style into a MultiColorTextDrawable. loadDrawable creates the drawable, lets
 * addColors fill the colour for each key state, and then sets the text size. Subclasses extend
 * addColors to add more states. clone copies the colour and size, and merge fills an unset font
 * size from another text style.
 */
package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A text foreground style: one text colour and a font size.
 */
public class SingleTextForeStyle extends BaseStyleData {
    protected int mNormalColor;
    protected float mFontSize;

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public float getFontSize() {
        return mFontSize;
    }

    public void setFontSize(float fontSize) {
        mFontSize = fontSize;
    }

    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader loader, boolean land,
                                    boolean isLetterLower, float textRatio) {
        MultiColorTextDrawable drawable = new MultiColorTextDrawable();
        addColors(drawable);
        // For example, a font size of 20 with a textRatio of 1.5 gives a text size of 30, and an
        // unset size of 0 stays 0.
        drawable.setTextSize(mFontSize * textRatio);
        return drawable;
    }

    protected void addColors(MultiColorTextDrawable drawable) {
        drawable.addColor(KeyState.NORMAL_SET, mNormalColor);
    }

    @Override
    public BaseStyleData clone() {
        SingleTextForeStyle style = copyBaseTo(new SingleTextForeStyle());
        style.mNormalColor = mNormalColor;
        style.mFontSize = mFontSize;
        return style;
    }

    @Override
    public BaseStyleData merge(BaseStyleData styleData) {
        SingleTextForeStyle style = (SingleTextForeStyle) clone();
        // An unset font size is taken from the other text style.
        if (style.mFontSize == 0 && styleData instanceof SingleTextForeStyle) {
            style.mFontSize = ((SingleTextForeStyle) styleData).mFontSize;
        }
        return style;
    }
}
