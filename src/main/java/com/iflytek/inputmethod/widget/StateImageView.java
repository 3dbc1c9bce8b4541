/*
 * An image view that dims to half alpha on touch down and returns to full alpha when the touch
 * ends or is cancelled.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class StateImageView extends ImageView {
    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageView(Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared without masking, so a secondary finger's down or up leaves the
        // alpha unchanged. Moves also leave it as is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0f);
        }
        // The event is always passed on, so clicks and the normal press state still work.
        return super.onTouchEvent(event);
    }
}
