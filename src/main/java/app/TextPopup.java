/*
 * Shows the text of the current edit field inside a scrolling popup body. init stores the
 * collaborators and must run before createContent, which reaches the text through imeCoreService,
 * its input connection and that connection's data service.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.depend.inputconnection.InputConnectionDataService;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.manager.ImeCoreService;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;

/**
 * Window type 19: the text of the edit field in one scrolling panel, so that a long text can be
 * read over the keyboard.
 */
public class TextPopup extends InputPanelPopup {

    private ImeCoreService imeCoreService;
    private InputViewParams inputViewParams;
    private InputData inputData;
    private IImeShow imeShow;
    private SmartDecode smartDecode;

    public TextPopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    /**
     * Stores the references as given; a second call replaces all five.
     */
    public void init(ImeCoreService imeCoreService, InputViewParams inputViewParams, InputData inputData, IImeShow imeShow, SmartDecode smartDecode) {
        this.imeCoreService = imeCoreService;
        this.inputViewParams = inputViewParams;
        this.inputData = inputData;
        this.imeShow = imeShow;
        this.smartDecode = smartDecode;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_text_title);
    }

    @Override
    protected View createContent() {
        // Starts empty, so a missing data service still yields a panel, just one with no text.
        String text = "";
        InputConnectionDataService dataService = imeCoreService.getInputConnectionService().getDataService();
        if (dataService != null) {
            text = dataService.getText();
        }
        // A ScrollView holds a single child, so the text view is that one child and a long text
        // scrolls vertically inside the popup.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(createText(text));
        return scrollView;
    }
}
