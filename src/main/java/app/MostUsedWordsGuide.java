package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 21: a tip over the keyboard, closed by its button.
 */
public class MostUsedWordsGuide extends TipGuide {

    public MostUsedWordsGuide(IGuideManager guideManager) {
        super(guideManager, 21, R.string.guide_tip_most_used_words);
    }
}
