package app;

import android.content.DialogInterface;

/** The record permission tip cancelled: like any other speech dialog, speech goes on. */
class MicPermissionCancel implements DialogInterface.OnCancelListener {

    private final SpeechDialogManager owner;

    MicPermissionCancel(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.onCancel(dialog);
    }
}
