/*
 * Every open check funnels through isInputlogOpen, which reads both settings on each call, so a
 * change to either takes effect at once; the handwriting and pinyin checks and the control value
 * all follow it. appendLogPart records a part only while logging is open and drops the oldest part
 * once the list is full.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.GeneralInputlogDelegate;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import java.util.ArrayList;
import java.util.List;

/**
 * The input method's input log: it is on only while the user takes part in the user experience
 * programme (setting 1) and has agreed to the privacy policy. Log parts are kept in memory, the
 * latest MAX_PARTS of them.
 */
public class ItCallbackImpl implements GeneralInputlogDelegate {

    /**
     * With 200 parts held, a 201st append first removes part 0, so the list never grows past 200.
     */
    static final int MAX_PARTS = 200;

    /** One part of the input log. */
    static final class Part {
        final int type;
        final String text;
        final String input;

        Part(int type, String text, String input) {
            this.type = type;
            this.text = text;
            this.input = input;
        }
    }

    /**
     * These services are held for the object's lifetime; the log checks read only the static
     * settings.
     */
    private final ImeCoreService imeCore;
    private final AssistProcessServiceProxy assistService;
    private final SmartDecode smartDecode;
    private final InputModeManager inputModeManager;
    private final InputViewParams inputViewParams;
    private final ImeDataService dataService;
    private final List<Part> parts = new ArrayList<>();

    public ItCallbackImpl(ImeCoreService imeCore, AssistProcessServiceProxy assistService, SmartDecode smartDecode,
                          InputModeManager inputModeManager, InputViewParams inputViewParams,
                          ImeDataService dataService) {
        this.imeCore = imeCore;
        this.assistService = assistService;
        this.smartDecode = smartDecode;
        this.inputModeManager = inputModeManager;
        this.inputViewParams = inputViewParams;
        this.dataService = dataService;
    }

    @Override
    public boolean isInputlogOpen() {
        return Settings.getUserExperienceSetting() == 1 && AssistSettings.isPrivacyAuthorized();
    }

    @Override
    public boolean isHwrLogOpen() {
        return isInputlogOpen();
    }

    @Override
    public boolean isPinyinLogOpen() {
        return isInputlogOpen();
    }

    @Override
    public int inputlogCtrl() {
        return isInputlogOpen() ? 1 : 0;
    }

    /**
     * Synchronized so that the size check, the removal and the add happen as one step on the
     * shared list.
     */
    @Override
    public synchronized void appendLogPart(int type, String text, String input) {
        // Null text is dropped, so stored parts always carry text; input may still be null.
        if (!isInputlogOpen() || text == null) {
            return;
        }
        // remove(0) on an ArrayList shifts every remaining part down, a cost bounded by MAX_PARTS.
        if (parts.size() >= MAX_PARTS) {
            parts.remove(0);
        }
        parts.add(new Part(type, text, input));
    }
}
