package app;

import android.content.DialogInterface;

/** The offline speech update tip's "look" button opens the offline speech settings. */
class OfflineUpdateConfirm implements DialogInterface.OnClickListener {

    private final SpeechDialogManager owner;

    OfflineUpdateConfirm(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.openOfflineSpeechSettings();
    }
}
