package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.InputDataManager;

/**
 * Hands a key action to the input views: they are told of the key through the input data's
 * listeners (event 8388608, the key-state change, with the key code), as the key handler does
 * for its own toggles.
 */
public final class DispatchHandler {

    private static final long EVENT_KEY_STATE = 8388608L;

    private final Context context;
    private final IImeShow imeShow;
    private final InputViewParams viewParams;
    private final InputDataManager dataManager;
    private AssistProcessService assistService;

    public DispatchHandler(Context context, IImeShow imeShow, InputViewParams viewParams, InputDataManager dataManager) {
        this.context = context;
        this.imeShow = imeShow;
        this.viewParams = viewParams;
        this.dataManager = dataManager;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    /** False when there is no input data to tell. */
    public boolean dispatch(int code, int arg, Object data, KeyAction action) {
        if (dataManager == null) {
            return false;
        }
        dataManager.getDispatcher().dispatch(EVENT_KEY_STATE, Integer.valueOf(code));
        return true;
    }
}
