/*
 * Receives input data and view changes, motion and hover events, and refresh, show, hide and
 * release calls.
 */
package app;

import android.view.MotionEvent;
import android.view.ViewGroup;

public interface InputEventHandler {
    void notifyInputDataChanged(long id, Object data);

    void handleMotionEvent(MotionEvent event, int action);

    void notifyInputViewChanged(ViewGroup container);

    boolean onHover(int hoverAction, float x, float y);

    void refresh();

    void onShow();

    void onHide();

    void release();
}
