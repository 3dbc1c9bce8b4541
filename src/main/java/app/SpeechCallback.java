package app;

/**
 * Shows what a running speech command session works on; SpeechKeyHandler's command popup is the
 * default one.
 */
public interface SpeechCallback {

    /** The spoken command text, shown while the session runs. */
    void onCommandText(String text);

    /** The session has ended; what was shown goes away. */
    void onFinish();
}
