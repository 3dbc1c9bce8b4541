/*
 * Input-data player for the C_ME id. Its frames come from a plan filtered by a fixed condition
 * string, and because isLoop is false, play disables the built-in default when no plan frames
 * load.
 */
package app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 点击动画
 *
 */

public class ClickMeAnimPlayer extends InputDataAssistantAnimPlayer {

    public ClickMeAnimPlayer(Context context, ImageView imageView) {
        super(context, imageView);
        loadDefaultAnim();
    }

    @Override
    public void loadDefaultAnim() {
        if (defaultAnim == null) {
            defaultAnim = (AnimationDrawable) context.getResources()
                    .getDrawable(R.drawable.anim_fei_fei_assistant_click_me);
        }
    }

    @Override
    public int getType() {
        return AssistantAnimFactory.C_ME;
    }

    @Override
    protected boolean isLoop() {
        return false;
    }

    /**
     * Passed to AnimPlan.getFrames to choose this player's frames.
     */
    @Override
    protected String getFilterCondition() {
        return "ASSISTANT_SET_CLICK_ME";
    }

}
