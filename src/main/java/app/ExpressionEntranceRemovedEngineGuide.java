package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 81: a tip over the keyboard, closed by its button.
 */
public class ExpressionEntranceRemovedEngineGuide extends TipGuide {

    public ExpressionEntranceRemovedEngineGuide(IGuideManager guideManager) {
        super(guideManager, 81, R.string.guide_tip_expression_entrance_removed);
    }
}
