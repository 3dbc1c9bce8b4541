/*
 * Closes the guide dialog on a button press. When speech was stopped for the guide, it asks the
 * owner's controller, read at click time and skipped when null, to restore speech.
 */
package app;

import android.content.DialogInterface;

/** The speech command guide read: speech, stopped for it, starts again. */
class CommandGuideConfirm implements DialogInterface.OnClickListener {

    private final SpeechDialogManager owner;
    private final boolean speechStopped;

    CommandGuideConfirm(SpeechDialogManager owner, boolean speechStopped) {
        this.owner = owner;
        this.speechStopped = speechStopped;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (speechStopped && owner.controller != null) {
            owner.controller.restoreSpeechStatus(true);
        }
    }
}
