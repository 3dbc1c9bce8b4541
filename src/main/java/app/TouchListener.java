/*
 * Turns raw touches on the assistant view into clicks. Down records the position and arms
 * clickPending, cancel disarms it, and movement beyond touchSlop on either axis disarms it. Up
 * with the flag still armed notifies the presenter, then the click listener, then accessibility.
 */
package app;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class TouchListener implements View.OnTouchListener {
    final FeiFeiAssistantView owner;

    TouchListener(FeiFeiAssistantView owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.downX = event.getX();
                owner.downY = event.getY();
                owner.clickPending = true;
                break;
            // CANCEL ends the gesture without counting a click.
            case MotionEvent.ACTION_CANCEL:
                owner.clickPending = false;
                break;
            case MotionEvent.ACTION_UP:
                if (owner.clickPending) {
                    if (owner.presenter != null) {
                        owner.presenter.onAiButtonClick();
                    }
                    if (owner.clickListener != null) {
                        owner.clickListener.onClick();
                    }
                    owner.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(owner.downX - event.getX()) > owner.touchSlop
                        || Math.abs(owner.downY - event.getY()) > owner.touchSlop) {
                    owner.clickPending = false;
                }
            // MOVE falls through to this break, so nothing more happens after the slop check.
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture, including MOVE
        // and UP.
        return true;
    }
}
