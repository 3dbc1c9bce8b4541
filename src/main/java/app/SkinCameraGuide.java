package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 58: a tip over the keyboard, closed by its button.
 */
public class SkinCameraGuide extends TipGuide {

    public SkinCameraGuide(IGuideManager guideManager) {
        super(guideManager, 58, R.string.guide_tip_skin_camera);
    }
}
