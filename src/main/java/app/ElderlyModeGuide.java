/*
 * Offers a prompt with a "not now" button that dismisses it and a "now" button that opens
 * settings. It is shown over the input view only when AssistSettings reports a mode as selected.
 * The window is at least 275dp tall and extends above the input view's top when the input view is
 * shorter. adjustWindow computes offsetY and getLocation reads it, so adjustWindow must run first.
 * Each successful show records the time and increments a shown count.
 */
package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.view.window.PopupWindowCalculator;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

public class ElderlyModeGuide extends GuideViewBase {
    public ElderlyModeGuide(IGuideManager guideManager) {
        super(guideManager);
    }

    private final PopupWindowCalculator calculator = new PopupWindowCalculator();

    private int offsetY;

    @Override
    protected View createView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.elderly_mode_guide, null);
        ((Button) contentView.findViewById(R.id.switch_elderly_mode_not_now_btn)).setOnClickListener(this);
        ((Button) contentView.findViewById(R.id.switch_elderly_mode_now_btn)).setOnClickListener(this);
        return contentView;
    }

    @Override
    protected void adjustWindow(PopupWindow popupWindow) {
        super.adjustWindow(popupWindow);
        // A touch outside the window does not dismiss it, so the buttons are how the user closes
        // it.
        popupWindow.setOutsideTouchable(false);
        int inputViewHeight = host.getInputView().getHeight();
        // Example: if the input view is 600px and 275dp is 825px, the height is 825 and offsetY is
        // 600 - 825 = -225, which lifts the window 225px above the input view's top. If the input
        // view is 900px, the height is 900 and offsetY is 0.
        int guideViewHeight = Math.max(ConvertUtils.convertDipOrPx(context, 275), inputViewHeight);
        popupWindow.setHeight(guideViewHeight);
        offsetY = inputViewHeight - guideViewHeight;
    }

    @Override
    protected int provideGuideType() {
        return 61;
    }

    @Override
    protected int[] getLocation() {
        return calculator.parent(host.getInputView()).referTo(host.getInputView()).gravity(Gravity.LEFT | Gravity.TOP).offset(0, offsetY).calculate();
    }

    @Override
    protected boolean showGuide(IGuideManager guideManager, PopupWindow popupWindow, Bundle bundle) {
        if (!AssistSettings.isModeSelected()) {
            return false;
        }
        boolean show = super.showGuide(guideManager, popupWindow, bundle);
        if (show) {
            RunConfig.setElderlyModeDialogLastShowedTime();
            RunConfig.setElderlyModeDialogShowedCount(RunConfig.getElderlyModeDialogShowedCount() + 1);
        }
        return show;
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first for every click, before the button ids are checked.
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.switch_elderly_mode_not_now_btn) {
            dismiss();
        } else if (id == R.id.switch_elderly_mode_now_btn) {
            // The count is set straight to 2 here, not incremented, when the user chooses to open
            // settings.
            RunConfig.setElderlyModeDialogShowedCount(2);
            Bundle settingBundle = new Bundle();
            settingBundle.putBoolean("preference_use_border_effect", true);
            SettingLauncher.launch(context, settingBundle, 2048);
            dismiss();
        }
    }
}
