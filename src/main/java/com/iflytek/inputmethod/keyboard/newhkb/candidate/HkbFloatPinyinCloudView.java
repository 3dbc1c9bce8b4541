package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The pinyin cloud button of the floating hardware-keyboard candidate popup: shown while the
 * cloud has a result for the input (tapping it takes that result), and hidden otherwise.
 */
public class HkbFloatPinyinCloudView extends TextView {

    private static final String CLOUD_LABEL = "\u2601";

    private InputData inputData;

    public HkbFloatPinyinCloudView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(CLOUD_LABEL);
        setVisibility(View.GONE);
    }

    public void bindInput(InputData inputData, InputViewParams inputViewParams) {
        this.inputData = inputData;
    }

    public void setPinyinCloudColor(int color) {
        setTextColor(color);
    }

    /** The size in pixels. */
    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** The cloud request changed its state: the button shows while a cloud result is there. */
    public void updateCloudRequestStatus(int status) {
        DecodeResult result = inputData == null ? null : inputData.getDecodeResult();
        boolean hasResult = result != null && result.hasCloudResult();
        setVisibility(hasResult ? View.VISIBLE : View.GONE);
        setEnabled(hasResult);
    }
}
