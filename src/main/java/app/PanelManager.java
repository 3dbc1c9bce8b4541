package app;

import android.content.Context;

import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.input.view.control.interfaces.IBallonManager;
import com.iflytek.inputmethod.service.data.interfaces.ILanguage;

/**
 * The balloon panel (the key preview shown above a pressed key) of the keyboard: the keyboard
 * view finds it through the IBallonManager service. It follows the input data, the mode, the
 * language and the key dispatcher it shows keys for, and lets go of them when the input method
 * goes.
 */
public class PanelManager implements IBallonManager {

    private final Context context;
    private InputDataManager inputData;
    private InputModeManager inputModeManager;
    private InputKeyDispatcher keyDispatcher;
    private ILanguage language;

    public PanelManager(Context context, InputDataManager inputData, InputModeManager inputModeManager,
                        InputKeyDispatcher keyDispatcher) {
        this.context = context;
        this.inputData = inputData;
        this.inputModeManager = inputModeManager;
        this.keyDispatcher = keyDispatcher;
    }

    public void setLanguage(ILanguage language) {
        this.language = language;
    }

    public void release() {
        inputData = null;
        inputModeManager = null;
        keyDispatcher = null;
        language = null;
    }
}
