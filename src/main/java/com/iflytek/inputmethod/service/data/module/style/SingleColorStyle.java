/*
 * A style with one colour for every key state. loadDrawable wraps the colour in a
 * SingleColorDrawable and ignores orientation, letter case and text ratio. The two-colour subclass
 * reuses the colour field and merge. merge goes through the overridable clone, so each subclass's
 * merge keeps that subclass's own fields.
 */
package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A style of one colour for all key states.
 */
public class SingleColorStyle extends BaseStyleData {
    protected int mColor;

    public SingleColorStyle() {
    }

    public SingleColorStyle(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader loader, boolean land,
                                    boolean isLetterLower, float textRatio) {
        return new SingleColorDrawable(mColor);
    }

    @Override
    public BaseStyleData clone() {
        SingleColorStyle style = copyBaseTo(new SingleColorStyle(mColor));
        return style;
    }

    @Override
    public BaseStyleData merge(BaseStyleData styleData) {
        // A single colour is complete in itself: it stays as it is.
        return clone();
    }
}
