package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 55: a tip over the keyboard, closed by its button.
 */
public class GestureUnlockGuide extends TipGuide {

    public GestureUnlockGuide(IGuideManager guideManager) {
        super(guideManager, 55, R.string.guide_tip_gesture_unlock);
    }
}
