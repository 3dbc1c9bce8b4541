package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 7: a tip over the keyboard, closed by its button.
 */
public class ClipboardGuide extends TipGuide {

    public ClipboardGuide(IGuideManager guideManager) {
        super(guideManager, 7, R.string.guide_tip_clipboard);
    }
}
