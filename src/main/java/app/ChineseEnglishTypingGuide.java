package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 78: a tip over the keyboard, closed by its button.
 */
public class ChineseEnglishTypingGuide extends TipGuide {

    public ChineseEnglishTypingGuide(IGuideManager guideManager) {
        super(guideManager, 78, R.string.guide_tip_chinese_english_typing);
    }
}
