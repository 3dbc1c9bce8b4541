/*
 * The flag is fixed when the listener is made; the controller is read from the owner at cancel
 * time and is skipped when it is null.
 */
package app;

import android.content.DialogInterface;

/** The speech command guide cancelled: speech, stopped for it, starts again. */
class CommandGuideCancel implements DialogInterface.OnCancelListener {

    private final SpeechDialogManager owner;
    private final boolean speechStopped;

    CommandGuideCancel(SpeechDialogManager owner, boolean speechStopped) {
        this.owner = owner;
        this.speechStopped = speechStopped;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // restoreSpeechStatus runs only when speech was stopped to show the guide.
        if (speechStopped && owner.controller != null) {
            owner.controller.restoreSpeechStatus(true);
        }
    }
}
