/*
 * A text view that shows its pressed state by dimming: alpha goes to half while pressed and back
 * to full when released.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PressableTextView extends AppCompatTextView {
    public PressableTextView(Context context) {
        super(context);
    }

    public PressableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The alpha follows every press change, including ones set from code rather than by touch.
        setAlpha(pressed ? 0.5f : 1.0f);
    }

}
