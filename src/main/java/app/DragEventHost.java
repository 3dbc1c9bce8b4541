package app;

import android.view.MotionEvent;

/**
 * A view that reports the drags made on it, for the floating hardware keyboard's popups that are
 * moved by dragging them.
 */
public interface DragEventHost {

    void setDragListener(DragListener listener);

    interface DragListener {

        /**
         * A drag step: (x, y) where the drag began inside the view, (dx, dy) how far it has moved
         * since, and the down and current events.
         */
        void onDrag(float x, float y, float dx, float dy, MotionEvent downEvent, MotionEvent currentEvent);

        void onDragStart();

        void onDragEnd();
    }
}
