package app;

/**
 * The speech session as the speech panel drives it (SpeechKeyHandler hands itself in): besides
 * the session, the panel's doutu popup level and its ad.
 */
public interface SpeechViewController extends AiTalkManager {

    void setPanelLevel(int level);

    String getAdConvertColor();

    void setAdListener(SpeechPanelAdManager.AdCallback listener);
}
