/*
 * A static factory that passes its three arguments unchanged to the EditorActionHandler
 * constructor. Its private constructor keeps it from being instantiated.
 */
package app;

import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Builds the key handler's editor action handler.
 */
final class EditorActionHandlerFactory {

    private EditorActionHandlerFactory() {
    }

    static EditorActionHandler create(ImeCoreService imeService, InputModeManager modeManager, IImeShow imeShow) {
        return new EditorActionHandler(imeService, modeManager, imeShow);
    }
}
