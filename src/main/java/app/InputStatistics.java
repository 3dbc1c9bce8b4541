package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.service.data.IImeData;

/**
 * Counts the text the input method commits for the usage statistics: every commit counts once
 * and its characters are added to the character count.
 */
public class InputStatistics {

    private Context context;
    private IImeData imeData;
    private InputViewParams inputViewParams;
    int commitCount;
    int charCount;

    public void init(Context context, IImeData imeData, InputViewParams inputViewParams) {
        this.context = context;
        this.imeData = imeData;
        this.inputViewParams = inputViewParams;
    }

    /**
     * Empty text counts nothing.
     */
    public void onCommitText(int decodeType, String text, int cursorOffset) {
        if (text == null || text.isEmpty()) {
            return;
        }
        int chars = text.codePointCount(0, text.length());
        commitCount++;
        charCount += chars;
    }
}
