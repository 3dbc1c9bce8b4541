package app;

import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;

/**
 * What the sentence predictor reads from the decoder it works for: whether it may predict, the
 * text before the cursor, the current result and candidates, and where to report.
 */
public interface InputSession {

    boolean isSentencePredictEnabled();

    /** The editor and its scene allow a pinyin prediction now. */
    boolean isPredictAvailable();

    String getTextBeforeCursor();

    SmartResult getCurrentResult();

    CandidateList getCandidateList();

    CandidateListener getCandidateListener();

    SmartDecodeCallback getDecodeCallback();

    /** The predicted rest of the sentence for the candidate words, or null. */
    String getPredictText(String[] words);

    /** Drops the decoder's current input state and results. */
    void resetDecodeState();
}
