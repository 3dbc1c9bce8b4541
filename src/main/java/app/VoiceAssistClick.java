package app;

import android.view.View;

/** A tap on the voice assistant row flips its check box. */
class VoiceAssistClick implements View.OnClickListener {

    private final SpeechDialogManager owner;

    VoiceAssistClick(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.voiceAssistCheckBox != null) {
            owner.voiceAssistCheckBox.toggle();
        }
    }
}
