/*
 * Holds the services that sharing from the keyboard works with. When the input view finishes, it
 * asks the popup manager to dismiss its popup window, so a share popup does not stay open after
 * the keyboard goes.
 */
package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Sharing from the keyboard: a share popup left open is closed with the keyboard.
 */
public class ShareManager {

    private final Context context;
    private final BundleContext bundleContext;
    private AssistProcessService assistService;
    private InputDataManager inputData;
    private SmartDecode smartDecode;

    /**
     * The context and bundle context are fixed here. The assist service can be replaced later
     * through setAssistService.
     */
    public ShareManager(Context context, BundleContext bundleContext, AssistProcessService assistService,
                        InputDataManager inputData, SmartDecode smartDecode) {
        this.context = context;
        this.bundleContext = bundleContext;
        this.assistService = assistService;
        this.inputData = inputData;
        this.smartDecode = smartDecode;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
    }

    public void onFinishInputView() {
        // The popup manager is looked up from the bundle context on every call. When that service
        // is not available, nothing is dismissed.
        IPopupManager popups = (IPopupManager) bundleContext.getServiceSync(IPopupManager.class.getName());
        if (popups != null) {
            popups.dismissPopupWindow();
        }
    }

    /**
     * Only the input data and the decoder are dropped. The assist service and both contexts stay
     * referenced after release.
     */
    public void release() {
        inputData = null;
        smartDecode = null;
    }
}
