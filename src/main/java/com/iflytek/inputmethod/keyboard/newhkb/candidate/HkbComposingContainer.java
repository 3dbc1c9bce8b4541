package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The place of the floating hardware-keyboard candidate popup that holds its composing text view.
 */
public class HkbComposingContainer extends FrameLayout {

    public HkbComposingContainer(Context context) {
        super(context);
    }

    public HkbComposingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the view in, in place of any earlier one; null leaves the place empty. */
    public void setComposingView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
