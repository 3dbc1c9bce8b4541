/*
 * Touch state for when nothing is being written: every event hides the host view, and a release or
 * cancel also sets the host's state to Idle again.
 */
package app;

import android.view.MotionEvent;

public class IdleState extends TouchStateBase {
    private HandwriteView host;

    public IdleState(HandwriteView view) {
        host = view;
    }

    @Override
    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            host.setState(InputState.Idle);
        }
        host.hide();
    }
}
