package app;

import android.view.View;

/** A tap on the multi-modal recognition row flips its check box. */
class MmrecItemClick implements View.OnClickListener {

    private final SpeechDialogManager owner;

    MmrecItemClick(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mmrecCheckBox != null) {
            owner.mmrecCheckBox.toggle();
        }
    }
}
