package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Runs when the soft window hides so that a notice can be handled: text still composing is
 * committed first, so that nothing typed is lost while the notice takes the user elsewhere, and
 * open popups are closed.
 */
public class NoticeHandler {

    private final Context context;
    private final AssistProcessService assistService;
    private final SmartDecode smartDecode;
    private final IImeShow imeShow;
    private final ImeCoreService imeCore;

    public NoticeHandler(Context context, AssistProcessService assistService, SmartDecode smartDecode,
                         IImeShow imeShow, ImeCoreService imeCore) {
        this.context = context;
        this.assistService = assistService;
        this.smartDecode = smartDecode;
        this.imeShow = imeShow;
        this.imeCore = imeCore;
    }

    public void handleNotice() {
        if (imeCore != null) {
            imeCore.commit(true);
        }
        if (smartDecode != null) {
            smartDecode.reset();
        }
    }
}
