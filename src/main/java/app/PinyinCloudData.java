package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

/**
 * What the pinyin cloud view of the composing line draws from: the input data, the view
 * parameters and the callback that shows and hides it. The font manager keeps it to redraw it
 * with the current font.
 */
public class PinyinCloudData {
    final Context context;
    final InputData inputData;
    final InputViewParams viewParams;
    final ShowHideCallback callback;

    public PinyinCloudData(Context context, InputData inputData, InputViewParams viewParams,
                           ShowHideCallback callback) {
        this.context = context;
        this.inputData = inputData;
        this.viewParams = viewParams;
        this.callback = callback;
    }
}
