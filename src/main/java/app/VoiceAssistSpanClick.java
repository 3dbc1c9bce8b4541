package app;

import android.text.style.ClickableSpan;
import android.view.View;

/** "How to use" of the voice assistant row: the speech command guide. */
class VoiceAssistSpanClick extends ClickableSpan {

    private final SpeechDialogManager owner;

    VoiceAssistSpanClick(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        owner.showCommandGuide(true);
    }
}
