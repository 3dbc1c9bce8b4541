package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Keeps the user's new words: when the keyboard closes, the words the decoder learned during the
 * session are saved to the user dictionary.
 */
public class AssistWordManager {

    private final Context context;
    private final SmartDecode smartDecode;
    private final AssistProcessService assistService;

    public AssistWordManager(Context context, SmartDecode smartDecode, AssistProcessService assistService) {
        this.context = context;
        this.smartDecode = smartDecode;
        this.assistService = assistService;
    }

    public void onFinishInputView() {
        if (smartDecode != null) {
            smartDecode.saveUserWordsToDictionary(false);
        }
    }
}
