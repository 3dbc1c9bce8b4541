/*
 * A frame whose touch handling comes from a DragTouchHelper, so a gesture past the slop drags the
 * frame instead of reaching its children.
 */
package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.DragEventHost;

/**
 * A frame that tells its drag listener when it is dragged (see DragTouchHelper).
 */
public class DraggableFrameLayout extends FrameLayout implements DragEventHost {

    private final DragTouchHelper dragHelper;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = new DragTouchHelper(this);
    }

    @Override
    public void setDragListener(DragListener listener) {
        dragHelper.setDragListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep the gesture until the helper sees it move beyond the slop.
        return dragHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the helper declines, because there is no listener or no recorded down, the frame's
        // own handling answers.
        return dragHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
