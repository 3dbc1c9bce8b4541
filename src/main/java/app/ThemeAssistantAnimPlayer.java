/*
 * Builds a one-shot frame animation from a theme AnimPlan for the base player to show, with the
 * subclass's built-in drawable as the fallback. play reloads only when forced or when no usable
 * animation is held. If loading gives no frames, looping players keep the fallback enabled. The
 * constructor also sets animEnabled, so show can use the default before any play call.
 */
package app;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.util.CollectionUtils;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import java.util.List;

public abstract class ThemeAssistantAnimPlayer extends BaseAssistantAnimPlayer {

    public ThemeAssistantAnimPlayer(Context context, ImageView imageView) {
        super(context, imageView);
        animEnabled = true;
    }

    public void play(AnimPlan animPlan, boolean forceUpdate) {
        animEnabled = true;
        // A null plan skips loading and clears anim, leaving animEnabled true so the default
        // drawable is shown.
        if (animPlan != null) {
            // e.g. forceUpdate false with an 8-frame anim held: no reload, and play returns
            // keeping that animation.
            if (needsReload(forceUpdate)) {
                loadFrames(animPlan);
            }

            if (anim == null || anim.getNumberOfFrames() <= 0) {
                //主题的资源获取不到，播放默认动画
                animEnabled = isLoop();//循环的动画，及时没有主题动画也可以播放
            } else {
                //资源存在，返回
                return;
            }
        }

        //主题的资源获取不到，播放默认动画
        clearAnim();
    }

    private void loadFrames(@NonNull AnimPlan animPlan) {
        try {
            String filterCondition = getFilterCondition();

            List<AnimFrame> frames = animPlan.getFrames(filterCondition);

            // An empty frame list leaves any earlier anim in place.
            if (!CollectionUtils.isEmpty(frames)) {
                clearAnim();
                anim = new AnimationDrawable();
                anim.setOneShot(true);

                for (AnimFrame animFrame : frames) {
                    if (animFrame.getData() instanceof NormalImageData) {
                        NormalImageData imageData = (NormalImageData) animFrame.getData();

                        String imagePath =
                                animPlan.getResPath() + "/assistant/1080/res/" + imageData.getSrcPath() + ".png";
                        // Non-digit durations skip the frame; a digit string beyond int range
                        // throws and drops the whole animation through the catch below.
                        if (TextUtils.isDigitsOnly(animFrame.getDuration())) {
                            anim.addFrame(
                                    new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(imagePath)),
                                    Integer.parseInt(animFrame.getDuration())
                            );
                        }
                    }
                }
            }
        } catch (Throwable e) {
            //handle exceptions
            anim = null;
        }

    }


    /**
     * This value goes to AnimPlan.getFrames unless a subclass overrides it, as
     * SetBackgroundAnimPlayer does.
     */
    protected String getFilterCondition() {
        return "-1";
    }


    private boolean needsReload(boolean forceUpdate) {
        //不需要刷新 并且已经有一个正常的动画，就不需要重新加载了
        return forceUpdate || anim == null || anim.getNumberOfFrames() <= 0;
    }
}
