package app;

import android.view.View;

/** A tap on the long-speech row flips its check box. */
class LongSpeechClick implements View.OnClickListener {

    private final SpeechDialogManager owner;

    LongSpeechClick(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.longSpeechCheckBox != null) {
            owner.longSpeechCheckBox.toggle();
        }
    }
}
