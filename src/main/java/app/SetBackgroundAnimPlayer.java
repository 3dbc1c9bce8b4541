/*
 * Theme player with no built-in default drawable. It shows only the frames its filter string
 * selects from a plan, and otherwise shows nothing even though isLoop enables the fallback.
 */
package app;

import android.content.Context;
import android.widget.ImageView;

/**
 * 设置背景专用anim player
 */

public class SetBackgroundAnimPlayer extends ThemeAssistantAnimPlayer {

    public SetBackgroundAnimPlayer(Context context, ImageView imageView) {
        super(context, imageView);
        loadDefaultAnim();
    }

    @Override
    public void loadDefaultAnim() {
        //nothing to do
    }

    @Override
    protected String getFilterCondition() {
        return "ASSISTANT_SET_BG";
    }

    @Override
    public int getType() {
        return AssistantAnimFactory.SET_BACKGROUND;
    }

    @Override
    protected boolean isLoop() {
        return true;
    }

}
