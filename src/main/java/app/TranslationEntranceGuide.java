package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 51: a tip over the keyboard, closed by its button.
 */
public class TranslationEntranceGuide extends TipGuide {

    public TranslationEntranceGuide(IGuideManager guideManager) {
        super(guideManager, 51, R.string.guide_tip_translation_entrance);
    }
}
