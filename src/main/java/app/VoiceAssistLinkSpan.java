package app;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Draws the voice assistant's "how to use" text as a link without an underline. */
class VoiceAssistLinkSpan extends CharacterStyle {

    private final SpeechDialogManager owner;

    VoiceAssistLinkSpan(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(SpeechDialogManager.getContext(owner).getResources().getColor(R.color.speech_menu_light_candidate_color));
        tp.setUnderlineText(false);
    }
}
