/*
 * Forwards every touch on the animation view to the owner's current controller and returns false,
 * so the view does not consume it.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

class TopAnimTouchListener implements View.OnTouchListener {

  final PressAnimController owner;

  TopAnimTouchListener(PressAnimController owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    owner.controller.onTouch();
    return false;
  }
}
