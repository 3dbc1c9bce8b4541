/*
 * Sets the adjust popup's touch mode to 3 on any touch event, returning false so the view still
 * handles the event.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class TouchStateThreeListener implements View.OnTouchListener {
    final KeyboardAdjustPopup keyboard;

    TouchStateThreeListener(KeyboardAdjustPopup keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        keyboard.touchMode = 3;
        return false;
    }

}
