/*
 * A colour style with two key states. loadDrawable builds a MultiColorDrawable that maps the
 * pressed set to the pressed colour and the normal set to the inherited colour. The inherited
 * merge calls the overridden clone, so a merged style keeps both of its colours and takes nothing
 * from the other style.
 */
package com.iflytek.inputmethod.service.data.module.style;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.service.data.interfaces.IDrawableLoader;

/**
 * A style with a normal colour and a pressed colour.
 */
public class MultiColorStyle extends SingleColorStyle {
    protected int mPressedColor;

    public MultiColorStyle() {
    }

    public MultiColorStyle(int color, int pressedColor) {
        super(color);
        mPressedColor = pressedColor;
    }

    public int getPressedColor() {
        return mPressedColor;
    }

    public void setPressedColor(int pressedColor) {
        mPressedColor = pressedColor;
    }

    @Override
    public AbsDrawable loadDrawable(Context context, IDrawableLoader loader, boolean land,
                                    boolean isLetterLower, float textRatio) {
        MultiColorDrawable drawable = new MultiColorDrawable();
        drawable.addColor(KeyState.PRESSED_SET, mPressedColor);
        drawable.addColor(KeyState.NORMAL_SET, mColor);
        return drawable;
    }

    @Override
    public BaseStyleData clone() {
        // The two-argument constructor carries both colours, and copyBaseTo adds the id, type and
        // source fields.
        return copyBaseTo(new MultiColorStyle(mColor, mPressedColor));
    }
}
