/*
 * Maps gestures from RecyclerViewItemTouchListener's detector onto adapter items. For tap-up, long
 * press and down, it finds the child view under the event coordinates and, if there is one and a
 * click listener is set, reports it with its adapter position. A touch that lands between cards
 * finds no child and is dropped.
 */
package com.iflytek.inputmethod.wizard.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;
    final RecyclerViewItemTouchListener touchListener;

    TapGestureListener(RecyclerView recyclerview, RecyclerViewItemTouchListener recyclerviewitemtouchlistener) {
        super();
        touchListener = recyclerviewitemtouchlistener;
        recyclerView = recyclerview;
    }


    public boolean onSingleTapUp(MotionEvent motionevent) {
        View view = recyclerView.findChildViewUnder(motionevent.getX(), motionevent.getY());
        if (view != null && touchListener.mClickListener != null)
            touchListener.mClickListener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
        return true;
    }


    public void onLongPress(MotionEvent motionevent) {
        View view = recyclerView.findChildViewUnder(motionevent.getX(), motionevent.getY());
        if (view != null && touchListener.mClickListener != null)
            touchListener.mClickListener.onItemLongClick(view, recyclerView.getChildAdapterPosition(view));
    }


    /**
     * onItemPress fires on every down, before any tap or long press. Returning true keeps the
     * detector tracking the gesture, which it needs before it can report onSingleTapUp or
     * onLongPress.
     */
    public boolean onDown(MotionEvent motionevent) {
        View view = recyclerView.findChildViewUnder(motionevent.getX(), motionevent.getY());
        if (view != null && touchListener.mClickListener != null)
            touchListener.mClickListener.onItemPress(view, recyclerView.getChildAdapterPosition(view));
        return true;
    }
}
