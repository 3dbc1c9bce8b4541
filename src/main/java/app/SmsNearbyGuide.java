package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 45: a tip over the keyboard, closed by its button.
 */
public class SmsNearbyGuide extends TipGuide {

    public SmsNearbyGuide(IGuideManager guideManager) {
        super(guideManager, 45, R.string.guide_tip_sms_nearby);
    }
}
