package app;

/**
 * Listens to the speech assistant (a spoken command instead of text); the key handler hands it to
 * the speech key handler.
 */
public interface SpeechAssistListener {
}
