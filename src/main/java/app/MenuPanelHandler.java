package app;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;

/**
 * Opens the keyboard's menu panel (popup 18) for a menu key (-69, -77, -78): the key, whether it
 * was a long press and its extra go with it, so the panel opens on that key's page.
 */
public final class MenuPanelHandler {

    private static final int POPUP_MENU = 18;

    private final BundleContext bundleContext;
    private final Context context;
    private final IImeShow imeShow;
    private AssistProcessService assistService;

    public MenuPanelHandler(BundleContext bundleContext, Context context, IImeShow imeShow) {
        this.bundleContext = bundleContext;
        this.context = context;
        this.imeShow = imeShow;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void show(int sourceValue, boolean longPress, Object extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("menu_key", sourceValue);
        bundle.putBoolean("menu_long_press", longPress);
        if (extra instanceof String) {
            bundle.putString("menu_extra", (String) extra);
        }
        imeShow.showPopup(POPUP_MENU, 0, bundle);
    }

    public void release() {
        imeShow.dismissPopup(POPUP_MENU, 0);
    }
}
