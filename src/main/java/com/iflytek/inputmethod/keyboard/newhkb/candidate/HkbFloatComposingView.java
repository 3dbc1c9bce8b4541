/*
 * Builds the line again from the current decode result each time refreshComposing runs. It keeps
 * no listener on the input data, so new input shows only after refreshComposing is called. A
 * colour change refreshes the line at once.
 */
package com.iflytek.inputmethod.keyboard.newhkb.candidate;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;

/**
 * The composing line of the floating hardware-keyboard candidate popup: the text being composed,
 * then the engine's pinyin tip in the fixed colour; the whole line takes the invalid colour while
 * the input gives no candidate.
 */
public class HkbFloatComposingView extends TextView {

    private InputData inputData;
    private int textColor;
    private int fixedColor;
    private int invalidColor;

    public HkbFloatComposingView(Context context) {
        super(context);
        setSingleLine(true);
        // Ellipsizing at the start keeps the end of a long composition, where typing goes on, in
        // view.
        setEllipsize(TextUtils.TruncateAt.START);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
    }

    public void bindInput(InputData inputData, InputViewParams inputViewParams) {
        this.inputData = inputData;
    }

    /** The size in pixels. */
    public void setTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setComposingColors(int textColor, int fixedColor, int invalidColor) {
        this.textColor = textColor;
        this.fixedColor = fixedColor;
        this.invalidColor = invalidColor;
        refreshComposing();
    }

    /** Shows the composing text of the current decode result. */
    public void refreshComposing() {
        DecodeResult result = inputData == null ? null : inputData.getDecodeResult();
        if (result == null) {
            // With no decode result the line is cleared.
            setText(null);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        String composing = result.getComposingDisplayText();
        if (!TextUtils.isEmpty(composing)) {
            text.append(composing);
        }
        boolean valid = result.getCandidateWordCount() > 0;
        // The span covers only the composing text; with an empty composition it has zero length,
        // and the tip alone is shown.
        text.setSpan(new ForegroundColorSpan(valid ? textColor : invalidColor), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String tip = result.getPinyinTip();
        // The tip is left out whenever the input has no candidate, so an invalid line shows only
        // the composing text.
        if (valid && !TextUtils.isEmpty(tip)) {
            int start = text.length();
            // The fixed-colour span starts before the separating space, so "ni hao" with tip "nh"
            // colours " nh" as a whole.
            text.append(' ').append(tip);
            text.setSpan(new ForegroundColorSpan(fixedColor), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
