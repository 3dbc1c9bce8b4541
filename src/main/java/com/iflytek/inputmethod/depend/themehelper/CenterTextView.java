package com.iflytek.inputmethod.depend.themehelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.widget.constants.KeyState;

/**
 * A text view whose left drawable and text are drawn together in the middle of the view, as on
 * the option buttons of the keyboard's popups. applyTheme takes the skin's content colours.
 */
public class CenterTextView extends TextView {

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text and left drawable take the skin's content colour, the selected or pressed colour in
     * those states. The default skin keeps the colours from the layout.
     */
    public void applyTheme(IThemeHelper themeHelper) {
        if (themeHelper == null || themeHelper.getIsDefaultSkin()) {
            return;
        }
        int normal = themeHelper.getContentTextColor(KeyState.NORMAL_SET);
        int pressed = themeHelper.getContentTextColor(KeyState.PRESSED_SET);
        int selected = themeHelper.getContentTextColor(KeyState.SELECTED_SET);
        setTextColor(new ColorStateList(
                new int[][]{KeyState.PRESSED_SET, KeyState.SELECTED_SET, KeyState.NORMAL_SET},
                new int[]{pressed, selected, normal}));
        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(normal, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        int horizontal = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (left != null && getText() != null && horizontal == Gravity.LEFT) {
            // Left-aligned content is shifted so the drawable, its padding and the text sit
            // centred as one.
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            if (free > 0) {
                canvas.save();
                canvas.translate(free / 2, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
