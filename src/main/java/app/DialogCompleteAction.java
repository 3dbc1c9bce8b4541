package app;

import android.content.DialogInterface;

/** A language picked in the speech language dialog; which is the language value. */
class DialogCompleteAction implements DialogInterface.OnClickListener {

    private final SpeechDialogManager owner;

    DialogCompleteAction(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onSpeechLanguageSelected(dialog, which);
    }
}
