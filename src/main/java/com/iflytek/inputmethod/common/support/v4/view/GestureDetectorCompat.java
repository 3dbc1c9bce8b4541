package com.iflytek.inputmethod.common.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The project's name for the support library's gesture detector, which does the work.
 */
public class GestureDetectorCompat {

    private final android.support.v4.view.GestureDetectorCompat mDetector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        mDetector = new android.support.v4.view.GestureDetectorCompat(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }
}
