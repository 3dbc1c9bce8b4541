/*
 * Sets the adjust popup's touch mode to 1 on any touch event, returning false so the view still
 * handles it.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class TouchStateOneListener implements View.OnTouchListener {
    final KeyboardAdjustPopup keyboard;

    TouchStateOneListener(KeyboardAdjustPopup keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        keyboard.touchMode = 1;
        return false;
    }

}
