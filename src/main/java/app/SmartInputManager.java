package app;

import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * The smart keys of the keyboard: their code goes to the decoder as a key code.
 */
public final class SmartInputManager {

    private SmartDecode smartDecode;
    private ImeCoreService imeService;

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    public void setImeService(ImeCoreService imeService) {
        this.imeService = imeService;
    }

    public void handleKey(int key) {
        if (smartDecode != null) {
            smartDecode.inputKeyCode(key);
        }
    }
}
