package app;

/**
 * What the speech panel tells the speech key handler when speech input is entered and left: the
 * keyboard backgrounds are saved on entry and put back on leaving.
 */
public interface SpeechBridge {

    void saveBackground();

    void onReturnToLastPanel(boolean speechDoutuModeOpen);
}
