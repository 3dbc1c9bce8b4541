package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 5: a tip over the keyboard, closed by its button.
 */
public class ChineseEnglishInputGuide extends TipGuide {

    public ChineseEnglishInputGuide(IGuideManager guideManager) {
        super(guideManager, 5, R.string.guide_tip_chinese_english_input);
    }
}
