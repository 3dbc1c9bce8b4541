/*
 * Sets the adjust popup's touch mode to 2 on any touch event, returning false so the view still
 * handles it.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class TouchStateTwoListener implements View.OnTouchListener {
    final KeyboardAdjustPopup keyboard;

    TouchStateTwoListener(KeyboardAdjustPopup keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        keyboard.touchMode = 2;
        return false;
    }

}
