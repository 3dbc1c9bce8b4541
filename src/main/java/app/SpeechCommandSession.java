package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.input.aware.SPAware;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/**
 * The speech command (voice assistant) session of SemanticResultHandler. While it runs, spoken
 * text is shown on its callback instead of being committed, and a result's semantic actions are
 * applied through the listener.
 */
class SpeechCommandSession {

    private final SemanticResultListener listener;
    private SpeechCallback callback;
    private boolean active;
    private boolean listening;
    private String commandText;

    SpeechCommandSession(Context context, FunctionKeyHandler functionKeyHandler, AiTalkManager aiTalkManager,
                         ImeCoreService imeService, SPAware spAware, SemanticResultListener listener) {
        this.listener = listener;
    }

    /** Whether semantic results are asked for while the session runs. */
    void setListening(boolean listening) {
        this.listening = listening;
    }

    boolean isListening() {
        return listening;
    }

    boolean isActive() {
        return active;
    }

    /** A callback starts the session, null ends it. */
    void setCallback(SpeechCallback callback) {
        if (callback == null) {
            stop();
        }
        this.callback = callback;
        active = callback != null;
    }

    void setCommandText(String text) {
        commandText = text;
    }

    /** Starts the session on the command text; false when there is no callback to show it. */
    boolean startSession(boolean show) {
        if (callback == null) {
            return false;
        }
        active = true;
        if (show && !TextUtils.isEmpty(commandText)) {
            callback.onCommandText(commandText);
        }
        return true;
    }

    /** Takes the spoken text while the session runs; false leaves it to be committed. */
    boolean handleText(String text) {
        if (!active || TextUtils.isEmpty(text)) {
            return false;
        }
        commandText = text;
        if (callback != null) {
            callback.onCommandText(text);
        }
        return true;
    }

    /**
     * Takes a recognizer result while the session runs: the text is shown and, when semantic
     * results are asked for, its actions are applied.
     */
    boolean consumeResult(SmsResult smsResult, String text) {
        if (!active) {
            return false;
        }
        handleText(text);
        SemanticResult semResult = smsResult == null ? null : smsResult.semResult;
        if (listening && semResult != null && listener != null) {
            listener.applyResult(semResult, true);
        }
        return true;
    }

    void stop() {
        if (!active) {
            return;
        }
        active = false;
        commandText = null;
        if (callback != null) {
            callback.onFinish();
        }
    }

    void release() {
        stop();
        callback = null;
    }
}
