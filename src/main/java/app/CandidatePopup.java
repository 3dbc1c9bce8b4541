/*
 * Builds a popup that lists the decoder's candidates as tappable rows. The popup is filled from
 * inputData, so init must be called before the content is created. The list shows the decode
 * result as it stands when createContent runs.
 */
package app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.inputmethod.common.view.popup.IPopupManager;
import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

/**
 * Window type 7: every candidate of the current decode result in one scrolling list; a tapped
 * candidate is committed and the popup closes.
 */
public class CandidatePopup extends InputPanelPopup {

    private OnKeyActionListener keyActionListener;
    private InputViewParams inputViewParams;
    private InputData inputData;

    public CandidatePopup(Context context, IPopupManager popupManager) {
        super(context, popupManager);
    }

    /**
     * Must come before createContent, which reads inputData and would otherwise meet null.
     */
    public void init(OnKeyActionListener keyActionListener, InputViewParams inputViewParams, InputData inputData) {
        this.keyActionListener = keyActionListener;
        this.inputViewParams = inputViewParams;
        this.inputData = inputData;
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.popup_candidate_title);
    }

    @Override
    protected View createContent() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        DecodeResult result = inputData.getDecodeResult();
        // With no decode result the loop does not run, and the popup shows an empty scroll list.
        int count = result == null ? 0 : result.getCandidateWordCount();
        for (int i = 0; i < count; i++) {
            ICandidateWord word = result.getCandidateWord(i);
            // Entries without a word are skipped, so row positions can drift from candidate
            // indices. For example, if index 1 is null, candidate 2 becomes the second row.
            if (word == null || word.getWord() == null) {
                continue;
            }
            // The word itself is captured, so each row commits its own text rather than an index
            // into a result that may since have changed.
            final String text = word.getWord();
            TextView item = createText(text);
            item.setOnClickListener(v -> {
                inputData.getImeCoreService().commitText(text);
                dismiss();
            });
            list.addView(item);
        }
        scrollView.addView(list);
        return scrollView;
    }
}
