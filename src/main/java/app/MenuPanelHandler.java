package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.mode.InputMode;
import com.iflytek.inputmethod.input.mode.InputModeManager;

/**
 * Opens the keyboard's menu panel for a menu key (-69, -77, -78): the input mode switches to
 * panel 9, whose layout (2304) the keyboard services show as MenuPanelFragment (through
 * FragmentSwitcher). The key again, while the panel shows, returns to the panel shown before.
 */
public final class MenuPanelHandler {

    private static final long MODE_PANEL = 8L;
    private static final int PANEL_MENU = 9;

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
        InputModeManager modeManager = getModeManager();
        if (modeManager == null) {
            return;
        }
        if (modeManager.getMode(MODE_PANEL) == PANEL_MENU) {
            modeManager.returnLastPannel();
        } else {
            modeManager.switchToPannel(PANEL_MENU);
        }
    }

    public void release() {
        InputModeManager modeManager = getModeManager();
        if (modeManager != null && modeManager.getMode(MODE_PANEL) == PANEL_MENU) {
            modeManager.returnLastPannel();
        }
    }

    private InputModeManager getModeManager() {
        Object service = bundleContext.getServiceSync(InputMode.class.getName());
        return service instanceof InputModeManager ? (InputModeManager) service : null;
    }
}
