/*
 * Sets the adjust popup's touch mode to 4 on any touch event, returning false so the view still
 * handles the event.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class TouchStateFourListener implements View.OnTouchListener {
    final KeyboardAdjustPopup keyboard;

    TouchStateFourListener(KeyboardAdjustPopup keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        keyboard.touchMode = 4;
        return false;
    }

}
