package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 30: a tip over the keyboard, closed by its button.
 */
public class FestivalThemeGuide extends TipGuide {

    public FestivalThemeGuide(IGuideManager guideManager) {
        super(guideManager, 30, R.string.guide_tip_festival_theme);
    }
}
