package app;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.aware.ItAwareManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;

/**
 * The shared input-log hub: the decoder asks it whether input logging is on and hands it log
 * parts, and it passes both on to the callback the input method sets on each create. Without a
 * callback logging is off and parts are dropped.
 */
public final class ItAwareHub implements ItAwareManager, GeneralInputlogDelegate {

    private static final ItAwareHub INSTANCE = new ItAwareHub();

    private volatile GeneralInputlogDelegate itCallback;
    private volatile AssistProcessService assistService;
    private volatile InputModeManager inputModeManager;
    private volatile ImeCoreService imeCoreService;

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
}
