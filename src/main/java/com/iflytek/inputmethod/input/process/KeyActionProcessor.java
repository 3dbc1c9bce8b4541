/*
 * Key handling entry point. process takes a KeyAction, with or without an input type, and answers
 * a boolean. The setters wire in what that handling works with: the core service for the editor,
 * smart decoding, view parameters, input data, the mode manager, a composing listener and the show
 * service.
 */
package com.iflytek.inputmethod.input.process;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

import app.ComposingListener;
import app.KeyAction;

/**
 * Runs a key action through the input chain. Listeners added here see each key first and may
 * consume it.
 */
public interface KeyActionProcessor {

    boolean process(KeyAction keyAction);

    /**
     * The one-argument process carries no input type; this one passes it along with the action.
     */
    boolean process(KeyAction keyAction, int inputType);

    void addOnKeyActionListener(OnKeyActionListener listener);

    void removeOnKeyActionListener(OnKeyActionListener listener);

    void setImeCoreService(ImeCoreService imeCoreService);

    void setSmartDecodeService(SmartDecode smartDecode);

    void setInputViewManager(InputViewParams inputViewParams);

    void setInputDataManager(InputDataManager dataManager);

    void setInputStateManager(InputModeManager stateManager);

    void setAlertManager(ComposingListener alertManager);

    void setImeShowService(IImeShow imeShow);
}
