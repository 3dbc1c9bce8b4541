package app;

import android.content.DialogInterface;

/** The offline speech update tip cancelled with back: speech goes on. */
class OfflineUpdateDialogCancel implements DialogInterface.OnCancelListener {

    private final SpeechDialogManager owner;

    OfflineUpdateDialogCancel(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.onCancel(dialog);
    }
}
