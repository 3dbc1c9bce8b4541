package app;

import com.iflytek.inputmethod.clt.api.ICltManager;
import com.iflytek.inputmethod.depend.input.aware.CmtAware;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.aware.ItAware;
import com.iflytek.inputmethod.depend.input.aware.ItAwareManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;

/**
 * The shared input-log hub: the decoder asks it whether input logging is on and hands it log
 * parts, and it passes both on to the callback the input method sets on each create. Without a
 * callback logging is off and parts are dropped. The key dispatcher and the speech key handler take
 * it as their ItAware; the session text already holds what they commit (through c), so their key
 * and speech events add nothing to it.
 */
public final class ItAwareHub implements ItAwareManager, GeneralInputlogDelegate, CmtAware, ItAware {

    private static final ItAwareHub INSTANCE = new ItAwareHub();

    private volatile GeneralInputlogDelegate itCallback;
    private volatile AssistProcessService assistService;
    private volatile InputModeManager inputModeManager;
    private volatile ImeCoreService imeCoreService;
    /** Whether the input method has started logging since its services connected. */
    private volatile boolean started;
    /** The editor of the current input, and the text committed into it while logging is on. */
    private String sessionPackage;
    private final StringBuilder sessionText = new StringBuilder();
    /** The session text is kept to this length; older text is dropped. */
    static final int MAX_SESSION_TEXT = 2048;

    private ItAwareHub() {
    }

    public static ItAwareHub getInstance() {
        return INSTANCE;
    }

    /** Set up again on each create of the input method with its assist service and mode manager. */
    public void init(AssistProcessService assistService, InputModeManager inputModeManager) {
        this.assistService = assistService;
        this.inputModeManager = inputModeManager;
    }

    public void setItCallback(GeneralInputlogDelegate callback) {
        itCallback = callback;
    }

    public void setImeCoreService(ImeCoreService imeCoreService) {
        this.imeCoreService = imeCoreService;
    }

    @Override
    public boolean isInputlogOpen() {
        GeneralInputlogDelegate callback = itCallback;
        return callback != null && callback.isInputlogOpen();
    }

    @Override
    public boolean isHwrLogOpen() {
        GeneralInputlogDelegate callback = itCallback;
        return callback != null && callback.isHwrLogOpen();
    }

    @Override
    public boolean isPinyinLogOpen() {
        GeneralInputlogDelegate callback = itCallback;
        return callback != null && callback.isPinyinLogOpen();
    }

    @Override
    public int inputlogCtrl() {
        GeneralInputlogDelegate callback = itCallback;
        return callback != null ? callback.inputlogCtrl() : 0;
    }

    @Override
    public void appendLogPart(int type, String text, String input) {
        GeneralInputlogDelegate callback = itCallback;
        if (callback != null) {
            callback.appendLogPart(type, text, input);
        }
    }

    /** Logging starts once the assist services are connected. */
    public void start() {
        started = true;
    }

    /** The input method is going: its callback is dropped and logging stops. */
    public void removeItCallback() {
        itCallback = null;
        started = false;
    }

    /** A new input starts: the session text of the last editor is dropped. */
    public synchronized void onSI(String packageName, int inputType, int imeOptions) {
        sessionPackage = packageName;
        sessionText.setLength(0);
    }

    /** A selection change that carries text adds it to the session text. */
    public synchronized void icChange(int newSelEnd, int newSelStart, String text) {
        if (text != null) {
            appendSession(text);
        }
    }

    @Override
    public synchronized void onCommit(String text) {
        if (text != null) {
            appendSession(text);
        }
    }

    @Override
    public void onPreCommit() {
    }

    private void appendSession(String text) {
        if (!started || !isInputlogOpen()) {
            return;
        }
        sessionText.append(text);
        if (sessionText.length() > MAX_SESSION_TEXT) {
            sessionText.delete(0, sessionText.length() - MAX_SESSION_TEXT);
        }
    }

    /**
     * Hands the session text to the input log (type 0, with the editor's package as its input)
     * while the collection service is bound, and starts the session text anew.
     */
    public synchronized void flushLogs(ICltManager cltManager) {
        if (cltManager != null && sessionText.length() > 0) {
            appendLogPart(0, sessionText.toString(), sessionPackage);
        }
        sessionText.setLength(0);
    }

    @Override
    public void notifyKey(int keyCode, int type, int state) {
    }

    @Override
    public void finishS() {
    }

    @Override
    public void onSV(String text, int personalType, boolean supportMultiCand, boolean unitTextInput) {
    }

    @Override
    public void onSV(String sentence, boolean dynamic) {
    }

    @Override
    public void onSSSChange(boolean start) {
    }

    @Override
    public void stopSS(String sid, String engine, long endTime, long speechEndTime, int language,
                       String resultStatus) {
    }

    @Override
    public void onSMul(SmartResult result) {
    }

    @Override
    public void onSMulShow(int index, String word) {
    }

    @Override
    public void onSMulChoose(int position, String choice) {
    }
}
