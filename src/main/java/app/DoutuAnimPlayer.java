/*
 * Theme player for AI_DOUTU_ASSISTANT_ANIM with a looping built-in fallback drawable; plan frames
 * use the default filter, and the fallback is read from resources only while defaultAnim is null.
 */
package app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 斗图分享专用anim player
 *
 */

public class DoutuAnimPlayer extends ThemeAssistantAnimPlayer {

    public DoutuAnimPlayer(Context context, ImageView imageView) {
        super(context, imageView);
        loadDefaultAnim();
    }

    @Override
    public void loadDefaultAnim() {
        if (defaultAnim == null) {
            defaultAnim = (AnimationDrawable) context.getResources()
                    .getDrawable(R.drawable.anim_fei_fei_assistant_ai_doutu);
        }
    }

    @Override
    public int getType() {
        return AssistantAnimFactory.AI_DOUTU_ASSISTANT_ANIM;
    }

    @Override
    protected boolean isLoop() {
        return true;
    }

}
