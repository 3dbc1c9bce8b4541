package app;

import android.view.View;

/**
 * Turns the clipboard switch of the candidate line over: the view shows the new state and its
 * listener hears it.
 */
class LineClickListener implements View.OnClickListener {

    final ClipBoardLineView view;

    LineClickListener(ClipBoardLineView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cbStatus = !view.cbStatus;
        view.setCBViewWhenCBStatusChange(view.cbStatus);
        view.callback.onStateChanged(view.cbStatus);
    }
}
