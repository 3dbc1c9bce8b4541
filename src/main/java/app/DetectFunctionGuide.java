package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 53: a tip over the keyboard, closed by its button.
 */
public class DetectFunctionGuide extends TipGuide {

    public DetectFunctionGuide(IGuideManager guideManager) {
        super(guideManager, 53, R.string.guide_tip_detect_function);
    }
}
