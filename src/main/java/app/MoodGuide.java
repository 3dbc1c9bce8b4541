package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 34: a tip over the keyboard, closed by its button.
 */
public class MoodGuide extends TipGuide {

    public MoodGuide(IGuideManager guideManager) {
        super(guideManager, 34, R.string.guide_tip_mood);
    }
}
