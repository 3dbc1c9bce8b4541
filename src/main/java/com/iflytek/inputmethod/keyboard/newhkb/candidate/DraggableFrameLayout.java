package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.DragEventHost;

/**
 * A frame that tells its drag listener when it is dragged: once a touch has moved beyond the
 * touch slop it is taken from the children and reported as a drag until the finger is lifted.
 */
public class DraggableFrameLayout extends FrameLayout implements DragEventHost {

    private final int touchSlop;
    private DragListener dragListener;
    private MotionEvent downEvent;
    private boolean dragging;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recycleDown();
                downEvent = MotionEvent.obtain(ev);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downEvent != null && !dragging
                        && Math.hypot(ev.getX() - downEvent.getX(), ev.getY() - downEvent.getY()) > touchSlop) {
                    dragging = true;
                    dragListener.onDragStart();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null || downEvent == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (!dragging && action == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downEvent.getX(), event.getY() - downEvent.getY()) > touchSlop) {
            dragging = true;
            dragListener.onDragStart();
        }
        if (dragging) {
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

    private void recycleDown() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
