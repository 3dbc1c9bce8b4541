package app;

import android.content.Context;

import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;

/**
 * Looks into the decoder's result for a cloud word to fall back on while a new cloud answer is
 * still out: the first cloud word the result holds.
 */
public class CandidateFilter {

    private final CandidateList holder;

    public CandidateFilter(Context context, CandidateList holder) {
        this.holder = holder;
    }

    public String getCloudFallbackWord() {
        if (holder == null || holder.cloudResults == null) {
            return null;
        }
        for (ICandidateWord word : holder.cloudResults) {
            if (word != null && word.getWord() != null && word.getWord().length() > 0) {
                return word.getWord();
            }
        }
        return null;
    }
}
