/*
 * Handles message 1 from TopAnimController's visibility timer, showing the overlay image only if
 * it is still present, wanted, bound and created; true marks every message handled.
 */
package app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShowImageCallback implements Handler.Callback {
    final TopAnimController owner;

    ShowImageCallback(TopAnimController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1
                && owner.hasImage
                && owner.visible
                && owner.container != null
                && owner.imageView != null) {
            owner.imageView.setVisibility(View.VISIBLE);
        }

        return true;
    }
}
