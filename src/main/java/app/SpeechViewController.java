package app;

import com.iflytek.inputmethod.common.view.dialog.AdCallback;
import com.iflytek.inputmethod.speech.api.interfaces.EngineType;

/**
 * The speech session as the speech panel drives it (SpeechKeyHandler hands itself in): starting,
 * pausing and cancelling recognition, the panel's display and recognize modes, the panel's ad and
 * the view events it sends. It is also the session that the panel's offline and prepare tasks run.
 */
public interface SpeechViewController extends AiTalkManager {

    void startRecognition();

    void resumeRecognition();

    void cancelRecognition(boolean cancel);

    void cancelInput();

    void retry();

    void clearDisplay();

    void showPanel();

    void hidePanel();

    void dismiss();

    void setVisible(boolean visible);

    void setDisplayMode(int mode);

    void setRecognizeMode(int mode);

    EngineType getEngineType();

    boolean isProgressive();

    boolean isLongSpeechMode();

    boolean isMmrecMode();

    void onMmrecStart();

    void onPendingSwitch();

    void onExitSpeech();

    /** Sends view event type (1, 2, 4, 6, 10) with its argument. */
    void sendViewEvent(int type, Object arg);

    String getAdContent();

    String getAdConvertColor();

    void setAdDrawable(AdCallback callback);
}
