package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.main.services.IBiuBiuAbility;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Sends a BiuBiu text for a chat where the receiver has no BiuBiu friend link: the text goes into
 * the chat's edit box through the input method, as plain text (the special effect of each
 * biuType is drawn by the chat app's side, which this build does not have).
 */
public class NoFriendSender implements IBiuBiuAbility {

    private final BundleContext bundleContext;
    private final ImeManager2 imeCore;

    public NoFriendSender(BundleContext bundleContext, ImeManager2 imeCore) {
        this.bundleContext = bundleContext;
        this.imeCore = imeCore;
    }

    @Override
    public void sendText(int biuType, String text, int from) {
        if (text == null || text.length() == 0) {
            return;
        }
        ImeCoreService coreService = imeCore.getImeCoreService();
        if (coreService != null) {
            coreService.commitText(text);
        }
    }

    @Override
    public void recycle() {
    }
}
