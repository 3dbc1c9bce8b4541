package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 6: a tip over the keyboard, closed by its button.
 */
public class JumpEntranceGuide extends TipGuide {

    public JumpEntranceGuide(IGuideManager guideManager) {
        super(guideManager, 6, R.string.guide_tip_jump_entrance);
    }
}
