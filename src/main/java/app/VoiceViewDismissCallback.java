/*
 * Callback2 that dismisses its VoiceKeyboardPopup when onDone is called, closing the window and
 * detaching the voice object.
 */
package app;

class VoiceViewDismissCallback implements Callback2 {
    final VoiceKeyboardPopup voiceKeyboardPopup;

    VoiceViewDismissCallback(VoiceKeyboardPopup voiceKeyboardPopup) {
        this.voiceKeyboardPopup = voiceKeyboardPopup;
    }

    @Override
    public void onDone() {
        voiceKeyboardPopup.dismiss();
    }
}
