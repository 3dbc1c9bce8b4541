/*
 * Theme player for AI_CHAT_HELPER_ASSISTANT_ANIM; because isLoop is true, a plan that yields no
 * frames still falls back to its built-in drawable, which is loaded eagerly and reloaded whenever
 * defaultAnim was cleared.
 */
package app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 商务小蜜专用anim player
 */

public class ChatHelperAnimPlayer extends ThemeAssistantAnimPlayer {

    public ChatHelperAnimPlayer(Context context, ImageView imageView) {
        super(context, imageView);
        loadDefaultAnim();
    }

    @Override
    public void loadDefaultAnim() {
        if (defaultAnim == null) {
            defaultAnim = (AnimationDrawable) context.getResources()
                    .getDrawable(R.drawable.anim_fei_fei_assistant_ai_chat_helper);
        }
    }

    @Override
    public int getType() {
        return AssistantAnimFactory.AI_CHAT_HELPER_ASSISTANT_ANIM;
    }

    @Override
    protected boolean isLoop() {
        return true;
    }

}
