package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 15: a tip over the keyboard, closed by its button.
 */
public class SmsAboutGuide extends TipGuide {

    public SmsAboutGuide(IGuideManager guideManager) {
        super(guideManager, 15, R.string.guide_tip_sms_about);
    }
}
