package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/** A rule that always holds. */
public class TrueCondition extends DefaultGuideStrategy {

    @Override
    public boolean isSatisfied(IGuideManager guideManager) {
        return true;
    }
}
