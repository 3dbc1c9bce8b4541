package app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.depend.themehelper.IThemeHelper;

/**
 * Window type 41: the keyboard's quick settings. One entry opens the keyboard size adjustment
 * (window type 9), the other the settings' main page.
 */
public class SettingsPopup extends InputPanelPopup {

    private IBezelLessManager bezelLessManager;
    private InputViewParams inputViewParams;
    private IThemeHelper themeHelper;

    public SettingsPopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    public void init(IBezelLessManager bezelLessManager, InputViewParams inputViewParams, IThemeHelper themeHelper) {
        this.bezelLessManager = bezelLessManager;
        this.inputViewParams = inputViewParams;
        this.themeHelper = themeHelper;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_settings_title);
    }

    @Override
    protected View createContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        View adjust = createText(context.getString(R.string.keyboard_adjust_entry));
        adjust.setOnClickListener(v -> {
            dismiss();
            popupManager.showPopupWindow(9);
        });
        content.addView(adjust);
        View settings = createText(context.getString(R.string.popup_settings_more));
        settings.setOnClickListener(v -> {
            dismiss();
            SettingLauncher.launch(context, 768);
        });
        content.addView(settings);
        return content;
    }
}
