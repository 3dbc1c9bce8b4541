/*
 * Callback interface for gesture lifecycle events plus raw touch delivery.
 */
package app;

import android.view.MotionEvent;

public interface GestureCallback {
    void onRelease();

    void onShow();

    void onStop();

    void onStart();

    void onHide();

    void onTouch(MotionEvent event);
}
