package app;

import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;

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

    // What the speech key handler offers its helpers (game voice, MM recognition, commands,
    // the panel's ad): SpeechKeyHandler implements these.

    void setCandidateMode(boolean v);

    void disableOfflineResource();

    int enableOfflineSpeech();

    void closeMMrec();

    void checkMMrecUpdate(int checkType, IMMrecNetResourceListener netResourceListener);

    void switchToMMRecognize();

    boolean isMMRecMode();

    void onCommandReply(String result, int error, String message, String command);

    void performKeyVibrate();

    void setSpeechEntrance(int extraEntranceFlags);

    void onAction(int type, Object extraData);

    boolean isLongVoice();

    boolean isAccessibilityEnabled();

    void announceInteractionEnd(String msg);

    void restoreSpeechStatus(boolean force);

    void suspendSpeech();

    boolean isTextTranslate();

    boolean exitSpeechDoutu(boolean cancel);

    void returnToLastPanel(int keyType);

    String getAdTitle();

    void startGameRecord();

    void onReturnToLastPanel(boolean speechDoutuModeOpen);

    void saveBackground();

    void onAdClosed();

    void onSideAdClosed();

    void startSpeech();

    void continueSpeech();

    void retrySpeech();

    void stopAudio();

    void cancelSpeech(boolean cancel);

    void upCancelSpeech();

    void pauseSpeech();

    void resetPendingText(boolean toPending);

    void deleteResultText();
}
