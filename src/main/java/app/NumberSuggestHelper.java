package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * Follows the numbers committed one after another (a phone number typed in parts). The texts
 * it could suggest after a number come from the engine's number model, which this build's
 * engine stand-in lacks, so it hands the callback none.
 */
public class NumberSuggestHelper {

    private final GeneralDecoder.TextCallback callback;
    private final StringBuilder number = new StringBuilder();
    private boolean inputting;
    private int suggestionMode;

    public NumberSuggestHelper(SmartDecodeCallback decodeCallback, Context context,
                               GeneralDecoder.TextCallback callback) {
        this.callback = callback;
    }

    public void setInputting(boolean inputting) {
        this.inputting = inputting;
    }

    public void setSuggestionMode(int mode) {
        this.suggestionMode = mode;
    }

    /** Digits, with at most one decimal point between them. */
    public boolean isNumberText(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    /** A committed number extends the one being followed; any other text ends it. */
    public void onTextCommitted(int resultType, String text) {
        if (isNumberText(text)) {
            number.append(text);
        } else {
            clear();
        }
    }

    public void clear() {
        number.setLength(0);
    }
}
