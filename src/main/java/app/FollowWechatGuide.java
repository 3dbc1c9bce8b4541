package app;

import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Guide 8: a tip over the keyboard, closed by its button.
 */
public class FollowWechatGuide extends TipGuide {

    public FollowWechatGuide(IGuideManager guideManager) {
        super(guideManager, 8, R.string.guide_tip_follow_wechat);
    }
}
