package app;

/**
 * A speech front end that SpeechKeyHandler drives (the speech panel, the smart-line speech bar,
 * the game voice bar): it takes the speech keys, follows the recognition's progress and tells how
 * the recognized text is to be finished.
 */
public interface SpeechStatusProvider {

    boolean handleKey(int keyCode, boolean longPress);

    boolean isSpeechDoutuModeOpen();

    void onRecognitionStart();

    void onRecognizeStop();

    void onSpeechCancel();

    void onSpeechResume();

    void onSpeechFinish(int errorCode, String title, String error, int errorType,
                        String buttonText, byte state);

    void setSpeechVolume(int volume);

    void notifyStatus(int status);

    void onPanelClose();

    void onRecognizeFinish(boolean disable);

    boolean isWaiting();

    void showNetTip(int tipType);

    void onCommandResult(String text, String message, int errorCode);

    /** Whether a punctuation mark that would open the editor's text is dropped. */
    boolean shouldTrimLeadingPunctuation();
}
