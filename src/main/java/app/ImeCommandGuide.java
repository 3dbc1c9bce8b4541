package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 14: a tip over the keyboard, closed by its button.
 */
public class ImeCommandGuide extends TipGuide {

    public ImeCommandGuide(IGuideManager guideManager) {
        super(guideManager, 14, R.string.guide_tip_ime_command);
    }
}
