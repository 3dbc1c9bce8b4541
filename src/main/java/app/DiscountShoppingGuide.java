/*
 * Shows a guide the full height of the screen, placed at the system input view, and picks one of
 * two content views by whether the discount-shopping setting is enabled. show() first looks up the
 * popup container service and goes on only when that service reports popup 13 as shown. It then
 * calls the base show and, if that succeeds, writes a run-config flag and a data-collection log;
 * which flag and which opcode depend on the same setting. createView() and show() read the setting
 * separately, so the content and the recorded flag match only if the setting does not change
 * between the two calls.
 */
package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.common.util.display.WindowUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.common.util.MapUtils;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.popup.IPopupContainerService;

public class DiscountShoppingGuide extends GuideViewBase {

    public DiscountShoppingGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    @Override
    protected View createView() {
        // Each content class gets a callback that dismisses this guide and returns null, so
        // closing from either view closes the popup window.
        if (Settings.isDiscountShoppingEnable()) {
            view = new DiscountShoppingTutorial(context, inputData, () -> {
                dismiss();
                return null;
            }).getContentView();
        } else {
            view = new DiscountShoppingComplianceGuide(context, inputData, () -> {
                dismiss();
                return null;
            }).getContentView();
        }
        return view;
    }

    @Override
    protected void adjustWindow(PopupWindow popupWindow) {
        super.adjustWindow(popupWindow);
        // Runs after the base adjustment and replaces its height with the full screen height; the
        // width stays as the base set it.
        popupWindow.setHeight(PhoneInfoUtils.getScreenHeight(context));
    }

    @Override
    protected int provideGuideType() {
        return 64;
    }

    @Override
    protected int[] getLocation() {
        // The array starts at {0, 0}, so with no system input view the guide is placed at the
        // window origin.
        int[] location = new int[2];
        View systemInputView = host.getSystemInputView();
        if (systemInputView != null) {
            WindowUtils.getWindowLocation(systemInputView, location, Gravity.LEFT | Gravity.TOP, 0, 0);
        }
        return location;
    }

    private View view;

    @Override
    public boolean show(IGuideManager guideManager, InputViewParams inputData, IPopupManager popupManager, PopupWindow popupWindow, Bundle bundle) {
        IPopupContainerService popupContainerService = (IPopupContainerService) FIGI.getBundleContext()
                .getServiceSync("com.iflytek.inputmethod.depend.popup.IPopupContainerService");
        // Without the service there is no way to check popup 13, so the guide is refused.
        if (popupContainerService == null) {
            return false;
        }
        if (popupContainerService.isPopupShown(13)) {
            boolean show = super.show(guideManager, inputData, popupManager, popupWindow, bundle);
            // The flag and log are written only after a successful show, so a failed show leaves
            // both unchanged.
            if (show) {
                if (Settings.isDiscountShoppingEnable()) {
                    RunConfig.setCurDiscountShoppingGuideFlag(BlcConfig.getConfigValue("110280"));
                    LogAgent.collectBxOpLog(MapUtils.create()
                            .append("opcode", "FT99061")
                            .append("d_pkg", this.inputData.getCurrentEditPackageName())
                            .map());
                } else {
                    RunConfig.setCurDiscountShoppingComplianceGuideFlag(true);
                    LogAgent.collectBxOpLog(MapUtils.create()
                            .append("opcode", "FT99215")
                            .append("d_pkg", this.inputData.getCurrentEditPackageName())
                            .map());
                }
            }
            return show;
        } else {
            return false;
        }
    }
}
