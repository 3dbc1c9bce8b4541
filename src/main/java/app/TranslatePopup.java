package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;
import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.mode.ITranslateResultHandler;
import com.iflytek.inputmethod.depend.input.mode.TranslateListener;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.translate.RequestTranslateHelper;
import com.iflytek.inputmethod.depend.translate.TranslateResult;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;

/**
 * Window type 32: the translation panel over the keyboard. It shows the text to translate (the
 * selection, else the whole text of the edit field), translates it through the translation
 * service in the translate mode of the settings (RequestTranslateHelper, as TranslatePresenter
 * does), shows the translation, and "Send" puts the translation in the place of that text.
 */
public class TranslatePopup extends InputPanelPopup implements ITranslateResultHandler, TranslateListener {

    private static final int MAX_LENGTH = 500;

    private InputViewParams inputViewParams;
    private InputData inputData;
    private ImeCoreService imeCoreService;
    private RequestTranslateHelper translateHelper;
    private TextView translationView;
    private int sourceStart;
    private int sourceEnd;
    private String translatedText;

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
        InputConnectionDataService dataService = imeCoreService.getInputConnectionService().getRealTimeDataService();
        if (dataService != null) {
            text = dataService.getText();
            sourceStart = 0;
            sourceEnd = text.length();
            int[] selection = dataService.getSelection();
            if (selection != null && selection.length == 2 && selection[0] >= 0 && selection[0] < selection[1]
                    && selection[1] <= text.length()) {
                text = text.substring(selection[0], selection[1]);
                sourceStart = selection[0];
                sourceEnd = selection[1];
            }
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(createText(text));
        translationView = createText("");
        content.addView(translationView);
        TextView send = createText(context.getString(R.string.send_translate_text));
        send.setOnClickListener(v -> commitTranslation());
        content.addView(send);
        translate(text);
        return content;
    }

    private void translate(String text) {
        translatedText = null;
        if (translateHelper != null) {
            translateHelper.cancel();
        }
        if (TextUtils.isEmpty(text)) {
            translationView.setText(R.string.translate_default_tip);
        } else if (text.length() > MAX_LENGTH) {
            translationView.setText(R.string.translate_max_length_tip);
        } else {
            if (translateHelper == null) {
                translateHelper = new RequestTranslateHelper(context, this, this);
            }
            translateHelper.onTranslateModeChanged(Settings.getTranslateMode());
            translateHelper.sendTranslateMessageDelay(0, text);
        }
    }

    /** The translation takes the place of the translated text, through the input method's core. */
    private void commitTranslation() {
        if (TextUtils.isEmpty(translatedText)) {
            return;
        }
        imeCoreService.getInputConnectionService().setSelection(sourceStart, sourceEnd);
        imeCoreService.commitText(translatedText);
        dismiss();
    }

    @Override
    public void handleTranslateResult(TranslateResult result) {
        GetTranslatedText.ClientTranslationResponse response = result.getmRequestType() == RequestTranslateHelper.REQUEST_TYPE_TRANSLATE
                ? (GetTranslatedText.ClientTranslationResponse) result.getmResult() : null;
        if (response != null && response.items != null && response.items.length > 0) {
            translatedText = response.items[0].translated;
            translationView.setText(translatedText);
        } else {
            onTranslateError();
        }
    }

    @Override
    public void onTranslateStart() {
        translationView.setText("…");
    }

    @Override
    public void onTranslateFinished() {
    }

    @Override
    public void onTranslateError() {
        translatedText = null;
        translationView.setText(R.string.serve_error);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (translateHelper != null) {
            translateHelper.cancel();
        }
    }
}
