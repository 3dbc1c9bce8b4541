package app;

import android.content.DialogInterface;

/** The offline speech update tip declined: speech goes on. */
class OfflineUpdateCancel implements DialogInterface.OnClickListener {

    private final SpeechDialogManager owner;

    OfflineUpdateCancel(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.onCancel(dialog);
    }
}
