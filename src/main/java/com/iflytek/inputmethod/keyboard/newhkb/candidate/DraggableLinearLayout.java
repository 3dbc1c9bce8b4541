/*
 * A linear layout that gets its drag behaviour from a DragTouchHelper, so dragging past the slop
 * takes the gesture from its children.
 */
package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.DragEventHost;

/**
 * A linear layout that tells its drag listener when it is dragged (see DragTouchHelper).
 */
public class DraggableLinearLayout extends LinearLayout implements DragEventHost {

    private final DragTouchHelper dragHelper;

    public DraggableLinearLayout(Context context) {
        this(context, null);
    }

    public DraggableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = new DragTouchHelper(this);
    }

    @Override
    public void setDragListener(DragListener listener) {
        dragHelper.setDragListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets children handle taps and only takes the gesture once it has moved beyond the slop.
        return dragHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the layout's own touch handling whenever the helper has no listener or no
        // recorded down.
        return dragHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
