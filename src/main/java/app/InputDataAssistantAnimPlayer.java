/*
 * Builds a one-shot frame animation from the current theme's plan, or from a caller-supplied plan
 * when the theme has none, and stores it in anim for show. play turns playback on, chooses the
 * source, and decides whether to reload. If no frames result, the built-in default stays usable
 * only for looping subclasses. loadFrames reads PNG files from the plan's resource folder, and
 * each subclass picks its frame subset through getFilterCondition.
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
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.service.data.module.style.NormalImageData;

import java.util.List;

/**
 * 根据输入数据展示动画的播放器
 */
public abstract class InputDataAssistantAnimPlayer extends BaseAssistantAnimPlayer {

    public InputDataAssistantAnimPlayer(Context context, ImageView imageView) {
        super(context, imageView);
    }


    public void play(InputData inputData, AnimPlan animPlayData,
            boolean forceRefresh, int scene) {
        animEnabled = true;
        // A null inputData skips all loading and reaches the final clearAnim with animEnabled
        // still true, so show plays the default.
        if (inputData != null) {
            AnimPlan themeAssistAnim = inputData.getTheme().getAssistantAnimData();
            if (themeAssistAnim != null) {
                // Scene 1 reloads theme frames on every call; other scenes keep an animation that
                // already has frames.
                if (scene == 1) {
                    //需要重新加载
                    loadFrames(themeAssistAnim);
                } else {
                    if (anim == null || anim.getNumberOfFrames() <= 0) {
                        loadFrames(themeAssistAnim);
                    }
                }
            } else if (animPlayData != null) {
                // forceRefresh applies only to the caller's plan; theme frames ignore it.
                if (forceRefresh || anim == null || anim.getNumberOfFrames() <= 0) {
                    //如果没有主题数据，那么加载动画数据
                    loadFrames(animPlayData);
                }
            } else {
                //清除动画，否则会播放上一个动画
                clearAnim();
            }

            // Reached after every branch above; a held animation with frames ends play here,
            // otherwise the fallback rule below decides.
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

    private void loadFrames(@NonNull AnimPlan animPlay) {
        try {
            String filterCondition = getFilterCondition();

            List<AnimFrame> frames = animPlay.getFrames(filterCondition);

            if (!CollectionUtils.isEmpty(frames)) {
                // Clearing first means a throw partway through leaves no stale animation; an empty
                // frame list never gets here, so the previous anim survives it.
                clearAnim();
                anim = new AnimationDrawable();
                // Frames always play once; isLoop only decides whether the default drawable may be
                // used.
                anim.setOneShot(true);

                for (AnimFrame animFrame : frames) {
                    if (animFrame.getData() instanceof NormalImageData) {
                        NormalImageData imageData = (NormalImageData) animFrame.getData();

                        // Example: resource path r and source path a give
                        // r/assistant/1080/res/a.png.
                        String imagePath =
                                animPlay.getResPath() + "/assistant/1080/res/" + imageData.getSrcPath() + ".png";
                        // Frames whose duration is not all digits are skipped. A digit string
                        // beyond int range makes parseInt throw, and the catch then drops every
                        // frame.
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
     * Selects which frames of an AnimPlan this player uses.
     */
    protected abstract String getFilterCondition();

}
