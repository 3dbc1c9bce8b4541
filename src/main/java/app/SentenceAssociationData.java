package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sentence association shown on the smart line: the content the decoder associates with what
 * was typed, split into the phrases the view shows.
 */
public class SentenceAssociationData {

    final Context context;
    final InputData inputData;
    final InputViewParams viewParams;
    final ShowHideCallback callback;
    private String content = "";
    private final List<String> phrases = new ArrayList<>();

    public SentenceAssociationData(Context context, InputData inputData, InputViewParams viewParams,
            ShowHideCallback callback) {
        this.context = context;
        this.inputData = inputData;
        this.viewParams = viewParams;
        this.callback = callback;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public void clear() {
        phrases.clear();
    }

    /**
     * Splits the content into phrases at spaces and line breaks. The callback shows the view when
     * there is a phrase and hides it otherwise.
     */
    public void load() {
        phrases.clear();
        for (String phrase : content.split("[\\s]+")) {
            if (!phrase.isEmpty()) {
                phrases.add(phrase);
            }
        }
        if (callback != null) {
            if (phrases.isEmpty()) {
                callback.onHide();
            } else {
                callback.onShow();
            }
        }
    }

    List<String> getPhrases() {
        return Collections.unmodifiableList(phrases);
    }

    /** Loads the skin's composing style; without a skin service nothing is loaded. */
    public void loadStyle(com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener<ComposingGrid> listener) {
        com.iflytek.inputmethod.newlayout.InputSkinService skin = inputData == null ? null : inputData.getInputSkinService();
        if (skin != null) {
            skin.getResources().loadCustomKeys(listener);
        }
    }
}
