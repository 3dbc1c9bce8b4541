package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 80: a tip over the keyboard, closed by its button.
 */
public class ExpressionEntranceGuide extends TipGuide {

    public ExpressionEntranceGuide(IGuideManager guideManager) {
        super(guideManager, 80, R.string.guide_tip_expression_entrance);
    }
}
