package app;

/**
 * How a speech session is started from outside the speech key: null starts it as the speech key
 * does.
 */
public final class SpeechLaunchParams {
}
