/*
 * Holds what a player shows in an ImageView. A specific animation in anim takes priority;
 * otherwise a subclass-loaded default is used, but only while animEnabled is set. show and
 * stopAnim both pick the drawable through resolveAnim, which discards the default whenever a
 * specific animation exists or playback is disabled. Subclass play methods set anim and
 * animEnabled, which show then reads.
 */
package app;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

public abstract class BaseAssistantAnimPlayer {

    protected ImageView imageView;
    protected Context context;
    //播放动画
    protected boolean animEnabled;
    //当前要播放的动画
    protected AnimationDrawable anim;
    //默认动画
    protected AnimationDrawable defaultAnim;

    public BaseAssistantAnimPlayer(Context context, ImageView imageView) {
        this.imageView = imageView;
        this.context = context;
    }

    public AnimationDrawable getCurrentAnim() {
        return anim;
    }

    public void show() {
        AnimationDrawable animationDrawable = resolveAnim();
        if (animationDrawable != null) {
            // A one-frame drawable is set as its plain frame and never started, so a single-image
            // theme shows a still picture.
            if (animationDrawable.getNumberOfFrames() == 1) {
                //只有一帧，直接替换
                imageView.setImageDrawable(animationDrawable.getFrame(0));
            } else {
                //多桢的动画直接赋值给imageview并播放
                imageView.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }
        }
    }

    public void stopAnim() {
        AnimationDrawable animationDrawable = resolveAnim();
        if (animationDrawable != null &&
                animationDrawable.getNumberOfFrames() > 0 && animationDrawable.isRunning()) {
            // 停止动画, 并显示到最后一桢
            animationDrawable.stop();
            // Selecting the last index (e.g. 11 of 12 frames) leaves the final pose visible
            // instead of whatever frame was current.
            animationDrawable.selectDrawable(animationDrawable.getNumberOfFrames() - 1);
        }
    }

    @Nullable
    private AnimationDrawable resolveAnim() {
        //如果有具体要播放的动画，优先返回
        if (anim != null) {
            // The default is dropped while a specific animation is in use; subclasses reload it
            // later because they load only when defaultAnim is null.
            defaultAnim = null;
            return anim;
        }

        // With playback disabled this returns null, so show does nothing and stopAnim has nothing
        // to stop.
        if (!animEnabled) {
            defaultAnim = null;
        } else {
            loadDefaultAnim();
        }
        return defaultAnim;
    }

    protected void clearAnim() {
        this.anim = null;
    }


    /**
     * 获取一个播放器的id
     */
    public int getType() {
        // 0 matches no constant in AssistantAnimFactory.
        return 0;
    }

    //加载默认动画资源
    protected abstract void loadDefaultAnim();

    //动画是否循环播放
    protected abstract boolean isLoop();
}
