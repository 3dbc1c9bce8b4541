package app;

/**
 * The speech session as the speech panel, the smart-line speech bar, the speech dialogs and the
 * command handler drive it: listening, the shown result or message, offline speech, and the
 * dialog choices that restart speech.
 */
public interface AiTalkManager {

    /** Prepares the session before the panel shows (run off the main thread). */
    void prepare();

    /** Turns offline speech on; AiTalkInstallConstants.AITALK_ENABLE_OK when it could. */
    int enableOffline();

    void setMode(int mode);

    void setActive(boolean active);

    boolean isBusy();

    boolean isLocalMode();

    void startListening();

    void stopListening();

    void finishListening(boolean needSelection);

    void cancelListening();

    void resetView();

    void showResult(String text, int errorCode, String command, String message);

    /** Shows message type with its argument (a string resource id, or null). */
    void showMessage(int type, Object arg);

    boolean isInTranslateMode();

    void restartSpeech(boolean restart);

    boolean switchLongSpeech(boolean speechInputMode);

    void checkMmrecResource();

    void onDialogDismiss(boolean dismissed);

    void stopSpeech();

    boolean isHoverSpeakEnabled();

    void speakHoverText(String text);
}
