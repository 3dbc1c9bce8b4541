package app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Window type 32: the translation panel over the keyboard. It shows the text to translate (the
 * selection, else the whole text of the edit field); the translation service itself is not part
 * of this program, so no translation is shown.
 */
public class TranslatePopup extends InputPanelPopup {

    private InputViewParams inputViewParams;
    private InputData inputData;
    private ImeCoreService imeCoreService;

    public TranslatePopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    public void init(InputViewParams inputViewParams, InputData inputData, ImeCoreService imeCoreService) {
        this.inputViewParams = inputViewParams;
        this.inputData = inputData;
        this.imeCoreService = imeCoreService;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_translate_title);
    }

    @Override
    protected View createContent() {
        String text = "";
        InputConnectionDataService dataService = imeCoreService.getInputConnectionService().getDataService();
        if (dataService != null) {
            text = dataService.getText();
            int[] selection = dataService.getSelection();
            if (selection != null && selection.length == 2 && selection[0] >= 0 && selection[0] < selection[1]
                    && selection[1] <= text.length()) {
                text = text.substring(selection[0], selection[1]);
            }
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createText(text));
        return content;
    }
}
