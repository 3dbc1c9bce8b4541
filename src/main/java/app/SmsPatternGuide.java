package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 35: a tip over the keyboard, closed by its button.
 */
public class SmsPatternGuide extends TipGuide {

    public SmsPatternGuide(IGuideManager guideManager) {
        super(guideManager, 35, R.string.guide_tip_sms_pattern);
    }
}
