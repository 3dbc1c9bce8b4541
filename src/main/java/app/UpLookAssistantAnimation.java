package app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * 菲菲往上看的动画类
 */
public class UpLookAssistantAnimation extends InputDataAssistantAnimPlayer {

    /**
     * Loads the drawable eagerly, so defaultAnim is already set when construction returns.
     */
    public UpLookAssistantAnimation(Context context, ImageView imageview) {
        super(context, imageview);
        loadDefaultAnim();
    }

    @Override
    public void loadDefaultAnim() {
        // Repeated calls keep the drawable already loaded instead of fetching a new one.
        if (defaultAnim == null) {
            defaultAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_fei_fei_assistant_look_up);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected boolean isLoop() {
        return true;
    }

    @Override
    protected String getFilterCondition() {
        return "ASSISTANT_SET_UP";
    }
}
