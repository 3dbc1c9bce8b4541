package app;

import com.iflytek.inputmethod.depend.speech.interfaces.IMMrecNetResourceListener;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;

/**
 * The speech session as the speech panel, the smart-line speech bar, the speech dialogs and the
 * command handler drive it (SpeechKeyHandler implements it): starting, stopping and cancelling
 * recognition, the shown command reply or message, offline speech, and the dialog choices that
 * restart speech.
 */
public interface AiTalkManager {

    void setCandidateMode(boolean v);

    void disableOfflineResource();

    /** Turns offline speech on; AiTalkInstallConstants.AITALK_ENABLE_OK when it could. */
    int enableOfflineSpeech();

    void closeMMrec();

    void checkMMrecUpdate(int checkType, IMMrecNetResourceListener netResourceListener);

    /** Looks once a day for a newer MM-recognition resource. */
    void checkMmrecResource();

    void switchToMMRecognize();

    boolean isMMRecMode();

    void onCommandReply(String result, int error, String message, String command);

    boolean isProgressive();

    void performKeyVibrate();

    EngineType getEngineType();

    /** 1 selects the speech panel, 2 the smart-line (game voice) bar. */
    void setSpeechEntrance(int extraEntranceFlags);

    /** Runs action type (1 to 6, 10) with its argument (a string resource id for 5, else null). */
    void onAction(int type, Object extraData);

    boolean isLongVoice();

    /** Applies a changed long-speech setting at once; false when speech must be restarted. */
    boolean switchLongSpeech(boolean speechInputMode);

    boolean isAccessibilityEnabled();

    void announceInteractionEnd(String msg);

    void restoreSpeechStatus(boolean force);

    void suspendSpeech();

    boolean isTextTranslate();

    boolean exitSpeechDoutu(boolean cancel);

    void returnToLastPanel(int keyType);

    String getAdTitle();

    void startGameRecord();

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

    boolean isRecording();

    void cancelDisplay();
}
