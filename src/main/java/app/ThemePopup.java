/*
 * Shows the background id in use for the current orientation, plus a settings entry that closes
 * the popup and opens the settings; inputData supplies the id.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;

/**
 * Window type 21: names the skin in use and opens the settings' main page, where themes are
 * chosen.
 */
public class ThemePopup extends InputPanelPopup {

    private final InputData inputData;

    public ThemePopup(Context context, IPopupManager popupManager, OnKeyActionListener keyActionListener, InputData inputData) {
        super(context, popupManager);
        this.inputData = inputData;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_theme_title);
    }

    @Override
    protected View createContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The id is printed as a decimal number, taken for landscape or portrait as inputData
        // reports at the moment the content is built.
        content.addView(createText(String.valueOf(inputData.getBackgroundId(inputData.isLandscape()))));
        View more = createText(context.getString(R.string.popup_settings_title));
        // The popup is dismissed first, and then SettingLauncher is started with the fixed page
        // argument shown.
        more.setOnClickListener(v -> {
            dismiss();
            SettingLauncher.launch(context, 768);
        });
        content.addView(more);
        return content;
    }
}
