package app;

import android.content.DialogInterface;

/**
 * The speech language dialog gone. A pick and a cancel each restore speech themselves, so a plain
 * dismiss leaves nothing to do.
 */
class DialogDismissAction implements DialogInterface.OnDismissListener {

    DialogDismissAction(SpeechDialogManager owner) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
