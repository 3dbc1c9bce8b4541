package app;

import android.content.DialogInterface;

/** The speech language dialog cancelled: speech goes on as before. */
class DialogCancelAction implements DialogInterface.OnCancelListener {

    private final SpeechDialogManager owner;

    DialogCancelAction(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.onCancel(dialog);
    }
}
