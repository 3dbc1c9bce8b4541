/*
 * Keeps the input method service, input view params, mode manager and skin service passed at
 * construction, and serves as its own provider.
 */
package app;

import android.inputmethodservice.InputMethodService;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Gathers what the alert boards are built from into one {@link BoardViewDataProvider}.
 */
public class BoardViewDataFactory implements BoardViewDataProvider {

    /**
     * All four fields are fixed at construction; none is checked for null here.
     */
    private final InputMethodService service;
    private final InputViewParams inputViewParams;
    private final InputModeManager inputModeManager;
    private final InputSkinServiceImpl skinService;

    public BoardViewDataFactory(InputMethodService service, InputViewParams inputViewParams,
            InputModeManager inputModeManager, InputSkinServiceImpl skinService) {
        this.service = service;
        this.inputViewParams = inputViewParams;
        this.inputModeManager = inputModeManager;
        this.skinService = skinService;
    }

    /**
     * Returns this same instance, so every call gives one shared provider, not a new one.
     */
    public BoardViewDataProvider create() {
        return this;
    }
}
