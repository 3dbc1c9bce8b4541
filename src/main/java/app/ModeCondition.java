package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * The common rule, and the keyboard in its normal mode: no guide over a floating or game keyboard.
 */
public class ModeCondition extends DefaultGuideStrategy {

    @Override
    public boolean isSatisfied(IGuideManager guideManager) {
        return super.isSatisfied(guideManager) && !DeviceCapability.isFloatingOrGameKeyboard();
    }
}
