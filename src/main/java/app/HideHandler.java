/*
 * Main-looper handler for message 1: it clears the presenter's deferMessage, then plays cover
 * animation 3 and background type 999 through its viewListener.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HideHandler extends Handler {
    final NewLineAssistantPresenter presenter;

    HideHandler( NewLineAssistantPresenter presenter, Looper mainLooper) {
        super(mainLooper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            presenter.deferMessage = false;
            presenter.viewListener.playCoverAnim(3);
            presenter.viewListener.playBgAnim(999);
        }
    }
}
