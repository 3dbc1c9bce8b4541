package app;

/**
 * What the speech panel tells the speech key handler: that speech input is entered, and whether
 * speech stays active.
 */
public interface SpeechBridge {

    void onSpeechEnter();

    void setSpeechActive(boolean active);
}
