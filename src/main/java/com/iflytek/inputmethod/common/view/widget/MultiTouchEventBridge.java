package com.iflytek.inputmethod.common.view.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Joins the touches of the views of a split keyboard, one bridge for both halves: a touch that
 * starts in one half ends the touch the other half still holds, at its last point, as a second
 * finger on a single keyboard ends the first.
 */
public class MultiTouchEventBridge {

    private View mActiveView;
    private float mLastX;
    private float mLastY;

    /** The view got an event of its own touch; a new touch in it ends the other view's. */
    public void onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            View other = mActiveView;
            if (other != null && other != view) {
                long now = SystemClock.uptimeMillis();
                MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mLastX, mLastY, 0);
                mActiveView = null;
                other.dispatchTouchEvent(up);
                up.recycle();
            }
            mActiveView = view;
        }
        if (mActiveView == view) {
            mLastX = event.getX();
            mLastY = event.getY();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveView = null;
            }
        }
    }
}
