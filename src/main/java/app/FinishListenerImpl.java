package app;

import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;

/**
 * Told by AiTalkHandler when the offline engine no longer stands in the way; speech recognition
 * then starts.
 */
class FinishListenerImpl implements OnIdFinishListener<Object> {

    private final SpeechKeyHandler owner;

    FinishListenerImpl(SpeechKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(String id, boolean success, Object result) {
        owner.continueSpeech();
    }
}
