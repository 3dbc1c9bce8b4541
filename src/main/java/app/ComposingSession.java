package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * One composing session of the smart line: the decode result the composing render and the edit
 * window show, read from the input data, with the callbacks of the line that holds them.
 */
public class ComposingSession {

    final Context context;
    final InputData inputData;
    final InputViewParams viewParams;
    final ComposingRenderCallback renderCallback;
    final SmartLineDataCallback lineCallback;

    public ComposingSession(Context context, InputData inputData, InputViewParams viewParams,
            ComposingRenderCallback renderCallback, SmartLineDataCallback lineCallback) {
        this.context = context;
        this.inputData = inputData;
        this.viewParams = viewParams;
        this.renderCallback = renderCallback;
        this.lineCallback = lineCallback;
    }

    /** The decoder's current result, null when there is no input data or no result yet. */
    public DecodeResult getDecodeResult() {
        return inputData == null ? null : inputData.getDecodeResult();
    }

    /**
     * How much wider the keyboard is drawn than its base width: the input view's horizontal
     * scale, 1 when no view is bound.
     */
    public float getWidthScale() {
        if (viewParams == null) {
            return 1f;
        }
        float scale = viewParams.getInputScaleX();
        return scale > 0f ? scale : 1f;
    }
}
