/*
 * Drops every key until setImeService has been called. The other three setters only store their
 * values, and handleKey reads none of them.
 */
package app;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * The two extra keys: -170 writes its text (the key's data) into the editor, -171 sends its arg
 * to the editor as a key event.
 */
public final class ExtraKeyHandler {

    private ImeCoreService imeService;
    private InputViewParams viewParams;
    private InputDataManager dataManager;
    private IImeShow imeShow;

    public void setImeService(ImeCoreService imeService) {
        this.imeService = imeService;
    }

    public void setViewParams(InputViewParams viewParams) {
        this.viewParams = viewParams;
    }

    public void setDataManager(InputDataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void handleKey(int keyCode, int arg, Object data) {
        // The null check comes before the key code is read, so both extra keys do nothing until
        // the service is set.
        if (imeService == null) {
            return;
        }
        if (keyCode == -170) {
            // For -170, data that is not a CharSequence, null included, makes the key do nothing.
            if (data instanceof CharSequence) {
                // The core service's commit runs before commitText, so the key's text is written
                // only after that call.
                imeService.commit(true);
                imeService.commitText(data.toString());
            }
        } else if (keyCode == -171 && arg > 0) {
            // arg is sent as the key code of one down and up event pair. Zero or a negative arg
            // sends nothing.
            imeService.getInputConnectionService().sendDownUpKeyEvents(arg);
        }
    }
}
