package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 59: a tip over the keyboard, closed by its button.
 */
public class VoiceScriptGuide extends TipGuide {

    public VoiceScriptGuide(IGuideManager guideManager) {
        super(guideManager, 59, R.string.guide_tip_voice_script);
    }
}
