package app;

import app.SpeechPanelAdManager.AdCallback;

/**
 * The speech panel's state as its views read it (titles, errors, volume, modes), on top of the
 * speech front end that SpeechKeyHandler drives.
 */
public interface SpeechPanelState extends SpeechStatusProvider {

    int getSpeechOptStatus();

    String getAitalkButtonText();

    String getSpeechTitle();

    String getSpeechError();

    int getSpeechErrorType();

    boolean isWaitTimeOut();

    boolean isSpeechEnglish();

    String getYuyinAdConvertColor();

    String getYuyinAdContent();

    void setYuyinAdDrawable(AdCallback cb);

    boolean hasDoutuResult();

    boolean isTranslateMode();

    boolean isSupportSpeechLanguage();

    int getSpeechVolume();

    boolean isHoldToSpeak();

    boolean isNetSpeedCheck();

    boolean isLongVoiceProcess();

    boolean isSpeechBlocked();

    boolean isInRetry();

    int getErrorCode();

    boolean isFromTextTranslate();
}
