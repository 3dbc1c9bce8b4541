/*
 * Handles clicks on an alert dialog's buttons. When the clicked view is c, e or g and its paired
 * message d, f or h is set, a copy of that message is sent to its target. Message 1 carrying a is
 * then sent through p whichever view was clicked.
 */
package app;

import android.os.Message;
import android.support.v7.app.AlertController;
import android.view.View;

public class AlertButtonClickListener implements View.OnClickListener {
    final AlertController controller;

    public AlertButtonClickListener(AlertController alertController) {
        this.controller = alertController;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Message message;
        if (view == this.controller.c && this.controller.d != null) {
            // Message.obtain(Message) returns a new copy, so the stored message stays available
            // for later clicks.
            message = Message.obtain(this.controller.d);
        } else if (view == this.controller.e && this.controller.f != null) {
            message = Message.obtain(this.controller.f);
        } else if (view != this.controller.g || this.controller.h == null) {
            message = null;
        } else {
            message = Message.obtain(this.controller.h);
        }
        if (message != null) {
            message.sendToTarget();
        }
        this.controller.p.obtainMessage(1, this.controller.a).sendToTarget();
    }
}
