package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

/**
 * What the pinyin cloud view of the composing line draws from: the input data, the view
 * parameters and the callback that shows and hides it. The font manager keeps it to redraw it
 * with the current font.
 */
public class PinyinCloudData implements CloudCandidateData {
    final Context context;
    final InputData inputData;
    final InputViewParams viewParams;
    final ShowHideCallback callback;
    private int position;
    private String word;

    public PinyinCloudData(Context context, InputData inputData, InputViewParams viewParams,
                           ShowHideCallback callback) {
        this.context = context;
        this.inputData = inputData;
        this.viewParams = viewParams;
        this.callback = callback;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Reads the cloud word at the position. The callback shows the cloud view when there is a
     * word and hides it when the decoder has no cloud result (any more).
     */
    @Override
    public void load() {
        DecodeResult result = inputData == null ? null : inputData.getDecodeResult();
        word = null;
        if (result != null && result.getCloudResultsCount() > 0
                && position >= 0 && position < result.getCandidateWordCount()) {
            ICandidateWord candidate = result.getCandidateWord(position);
            word = candidate == null ? null : candidate.getWord();
        }
        if (callback != null) {
            if (word == null || word.isEmpty()) {
                callback.onHide();
            } else {
                callback.onShow();
            }
        }
    }

    /** The cloud word last loaded, null when there is none. */
    String getWord() {
        return word;
    }

    /** Loads the skin's composing style; without a skin service nothing is loaded. */
    @Override
    public void loadStyle(com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener<ComposingGrid> listener) {
        com.iflytek.inputmethod.newlayout.InputSkinService skin = inputData == null ? null : inputData.getInputSkinService();
        if (skin != null) {
            skin.getResources().loadCustomKeys(listener);
        }
    }
}
