package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 12: a tip over the keyboard, closed by its button.
 */
public class CrossingCandidatesGuide extends TipGuide {

    public CrossingCandidatesGuide(IGuideManager guideManager) {
        super(guideManager, 12, R.string.guide_tip_crossing_candidates);
    }
}
