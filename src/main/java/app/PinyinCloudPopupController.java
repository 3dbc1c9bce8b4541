/*
 * Opens the quotation panel as a popup over the keyboard's input view. setup must run before show,
 * because showPopup reads the bezel manager, the core service and the theme helper it stores. Each
 * show builds a new QuotationPopupHelper and sizes its window to the display width, scaled on
 * bezel-less landscape. It then places the window through the popup manager and starts loading
 * quotations. onDismiss releases that helper.
 */
package app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.common.view.popup.IPopupWindow;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.input.mode.InputMode;

public class PinyinCloudPopupController implements PopupWindow.OnDismissListener,IPopupWindow {
    private IPopupManager popupManager;
    private InputMode inputMode;
    private Context context;
    private ImeCoreService coreService;
    private IBezelLessManager bezelManager;

    private IThemeHelper themeHelper;

    public PinyinCloudPopupController(Context context, IPopupManager popupManager) {
        this.context = context;
        this.popupManager = popupManager;

        // If the service registry returns an IBiuBiu, its assist service is cleared on
        // construction.
        IBiuBiu biuBiu = (IBiuBiu) FIGI.getBundleContext().getServiceSync(IBiuBiu.class.getName());
        if (null != biuBiu) {
            biuBiu.setAssistService(null);
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {

    }

    public void setup(InputMode inputMode, ImeCoreService service, IBezelLessManager bezelManager, IThemeHelper helper) {
        this.inputMode = inputMode;
        this.coreService = service;
        this.bezelManager = bezelManager;

        // The bezel manager passed in is replaced by the one looked up from the service registry.
        IBezelLessManager manager = (IBezelLessManager) FIGI.getBundleContext().getServiceSync(IBezelLessManager.class.getName());
        this.bezelManager = manager;
        this.themeHelper=helper;
    }

    @Override
    public void show(int id, boolean flag) {
        showPopup(flag);
    }

    @Override
    public void notifyInputDataChanged(long id, Object idx) {

    }

    @Override
    public void notifyInputViewChanged(ViewGroup viewGroup) {

    }

    private QuotationPopupHelper quotationPopupHelper;

    private void showPopup(boolean flag) {
        // The view params come from the service registry on every show, so they reflect the
        // current input view.
        final InputViewParams viewParams = (InputViewParams) FIGI.getBundleContext().getServiceSync(InputViewParams.class.getName());
        View inputView = viewParams.getInputView();
        if (inputView == null) {
            return;
        }

        // A fresh helper is built per show; the field keeps only the latest one for onDismiss.
        quotationPopupHelper = new QuotationPopupHelper(context, viewParams, coreService);
        quotationPopupHelper.setThemeHelper(themeHelper);
        PopupWindow popupWindow = quotationPopupHelper.getPopupWindow();

        if (bezelManager.isLandscapeBezelLess()) {
            popupWindow.setWidth((int) (viewParams.getDisplayWidth() * bezelManager.getLandscapeScaleX()));
        } else {
            popupWindow.setWidth(viewParams.getDisplayWidth());
        }

        int line = viewParams.getSmartLineComposingHeight();
        // Touches outside close the window only in floating-keyboard mode.
        popupWindow.setOutsideTouchable(DeviceCapability.isInFloatMode());
        int offsetY = viewParams.getPopupViewHeight();
        int[] rect = new int[2];
        inputView.getLocationInWindow(rect);

        popupManager.showAtLocation(inputView, popupWindow, 46, Gravity.LEFT | Gravity.TOP, rect[0], rect[1] + offsetY - line, this);
        quotationPopupHelper.show();
        // The quotation superscript flag is cleared once the panel has been shown.
        RunConfig.setQuotationSuperscriptShow(false);
    }

    @Override
    public void onDismiss() {
        // Releasing cancels loading and drops the helper's window and view.
        quotationPopupHelper.release();
    }
}
