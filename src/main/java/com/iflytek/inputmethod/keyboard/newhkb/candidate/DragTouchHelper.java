/*
 * Shared by both draggable layouts, which pass their intercept and touch calls straight to it. A
 * down is copied and kept as the drag origin, and the first move beyond the slop starts the drag.
 * From then on onInterceptTouchEvent returns true, so the rest of the gesture goes to
 * onTouchEvent. That method reports each event as an offset from the down and ends the drag on up
 * or cancel.
 */
package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.DragEventHost;

/**
 * The drag handling of the draggable layouts: once a touch has moved beyond the touch slop it is
 * taken from the children and reported to the drag listener until the finger is lifted.
 */
final class DragTouchHelper {

    /**
     * The platform's touch slop, scaled to this display's density and read once from the host's
     * context.
     */
    private final int touchSlop;
    private DragEventHost.DragListener dragListener;
    /**
     * A copy taken on each down, because the framework may recycle the original after dispatch;
     * this helper owns the copy and recycles it on the next down or at the end of the gesture.
     */
    private MotionEvent downEvent;
    private boolean dragging;

    DragTouchHelper(ViewGroup host) {
        touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
    }

    void setDragListener(DragEventHost.DragListener listener) {
        dragListener = listener;
    }

    boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener nothing is intercepted, so children get every gesture as they would in
        // a plain layout.
        if (dragListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops the copy from any earlier gesture that never reached up or cancel here.
                recycleDown();
                downEvent = MotionEvent.obtain(ev);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                startIfMoved(ev);
                // True only from the move that crossed the slop onward; the framework then sends
                // the children a cancel and the rest of the gesture to onTouchEvent.
                return dragging;
            default:
                return false;
        }
    }

    /** False when the host is to handle the event itself. */
    boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null || downEvent == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Claiming the down keeps the gesture coming here when no child took it.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            startIfMoved(event);
        }
        if (dragging) {
            // Offsets use raw screen coordinates so they stay correct while the host moves under
            // the finger, e.g. down at raw x 100 and move at raw x 130 gives dx 30.
            dragListener.onDrag(downEvent.getX(), downEvent.getY(), event.getRawX() - downEvent.getRawX(),
                    event.getRawY() - downEvent.getRawY(), downEvent, event);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                dragListener.onDragEnd();
            }
            dragging = false;
            recycleDown();
        }
        return true;
    }

    private void startIfMoved(MotionEvent ev) {
        if (downEvent != null && !dragging
                && Math.hypot(ev.getX() - downEvent.getX(), ev.getY() - downEvent.getY()) > touchSlop) {
            dragging = true;
            dragListener.onDragStart();
        }
    }

    private void recycleDown() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
