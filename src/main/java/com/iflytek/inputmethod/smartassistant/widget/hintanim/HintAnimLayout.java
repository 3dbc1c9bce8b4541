/*
 * Holds one single-line, vertically centred TextView that fills the layout and shows the search
 * hint. showHint replaces the text and, when asked, slides it up into place from one view-height
 * below over 300 ms.
 */
package com.iflytek.inputmethod.smartassistant.widget.hintanim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the search box's hint text; a new hint can slide in from below.
 */
public class HintAnimLayout extends FrameLayout {

    private static final long ANIM_DURATION = 300L;

    private final TextView mHintView;

    public HintAnimLayout(Context context) {
        this(context, null);
    }

    public HintAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintView = new TextView(context);
        mHintView.setSingleLine(true);
        mHintView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHintTextColor(ColorStateList colors) {
        mHintView.setTextColor(colors);
    }

    /** Shows hint, sliding it in when animate is set; an empty hint hides the text. */
    public void showHint(CharSequence hint, boolean animate) {
        mHintView.setText(hint);
        // INVISIBLE rather than GONE keeps the text view's place in the layout when the hint is
        // empty.
        mHintView.setVisibility(hint == null || hint.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Stops a slide still running from an earlier call, so the new text starts its own slide
        // from the bottom.
        mHintView.clearAnimation();
        // An empty hint is never animated.
        if (animate && mHintView.getVisibility() == View.VISIBLE) {
            // Only Y moves, from 1 to 0 of the view's own height: a 40 px tall view starts 40 px
            // lower and ends in place.
            TranslateAnimation slideIn = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
            slideIn.setDuration(ANIM_DURATION);
            mHintView.startAnimation(slideIn);
        }
    }
}
