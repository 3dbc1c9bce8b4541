/*
 * Theme player for AI_FIGURE_TEXT_ASSISTANT_ANIM; isLoop is true, so when a plan gives no frames,
 * show falls back to the built-in drawable loaded here and reloaded on demand after being cleared.
 */
package app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 图文翻译专用anim player
 *
 */

public class FigureTextAnimPlayer extends ThemeAssistantAnimPlayer {

    public FigureTextAnimPlayer(Context context, final ImageView imageView) {
        super(context, imageView);
        loadDefaultAnim();
    }

    @Override
    public void loadDefaultAnim() {
        if (defaultAnim == null) {
            defaultAnim = (AnimationDrawable) context.getResources()
                    .getDrawable(R.drawable.anim_fei_fei_assistant_ai_figure_text);
        }
    }

    @Override
    public int getType() {
        return AssistantAnimFactory.AI_FIGURE_TEXT_ASSISTANT_ANIM;
    }

    @Override
    protected boolean isLoop() {
        return true;
    }

}
