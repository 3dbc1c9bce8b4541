package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.inputmethod.depend.config.settings.RunConfigBase;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;
import com.iflytek.inputmethod.speech.api.interfaces.IAitalkService;

/**
 * Holds the start of a speech session until the offline (aitalk) engine is out of the way: the
 * listener given to setCallback is told on the main thread, once a loaded offline engine that
 * offline speech no longer uses has been released, and at once otherwise. A newer listener, null
 * or cancel() drops the one still waiting.
 */
class AiTalkHandler {

    private static final String TAG = "AiTalkHandler";

    private final IAitalkService aitalkService;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnIdFinishListener listener;

    AiTalkHandler(Context context, IAitalkService aitalkService) {
        this.aitalkService = aitalkService;
    }

    void setCallback(final OnIdFinishListener callback) {
        cancel();
        listener = callback;
        if (callback == null) {
            return;
        }
        if (aitalkService != null && aitalkService.isAitalkInited() && !RunConfigBase.isOfflineSpeechEnable()) {
            aitalkService.releaseAitalk(errorCode -> handler.post(() -> finish(callback, errorCode == 0)));
        } else {
            handler.post(() -> finish(callback, true));
        }
    }

    void cancel() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressWarnings("unchecked")
    private void finish(OnIdFinishListener callback, boolean success) {
        if (listener != callback) {
            return;
        }
        listener = null;
        callback.onFinish(TAG, success, null);
    }
}
