/*
 * Turns raw touches on a RecyclerView into item callbacks by feeding each intercepted event to a
 * gesture detector. The detector's TapGestureListener finds the child under the touch and calls
 * mClickListener. Returning false leaves scrolling and child touches to the RecyclerView.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.iflytek.inputmethod.common.support.v4.view.GestureDetectorCompat;

public class RecyclerViewItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * Package-visible so TapGestureListener can read it on every gesture.
     */
    OnItemClickListener mClickListener;

    private GestureDetectorCompat mGestureDetector;

    public RecyclerViewItemTouchListener(RecyclerView parent, OnItemClickListener listener) {
        mClickListener = listener;
        mGestureDetector = new GestureDetectorCompat(parent.getContext(), new TapGestureListener(parent, this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        return false;
    }
}
