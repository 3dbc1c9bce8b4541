/*
 * setState maps a guide state to an asset folder name and a loop flag, then restarts the view on
 * that asset. An unknown state only stops the current animation.
 */
package app;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays the detach guide's animation for each guide state. The state values are the ones
 * DetachGuidePanel uses (START 8, SECOND 9, SUCCESS 10, FAILURE 11); the dark skin takes the
 * dark set of animations.
 */
public class DetachLottieController {

    private static final int STATE_START = 8;
    private static final int STATE_SECOND = 9;
    private static final int STATE_SUCCESS = 10;
    private static final int STATE_FAILURE = 11;

    private final LottieAnimationView lottieView;
    private final boolean darkSkin;

    public DetachLottieController(LottieAnimationView lottieView, boolean darkSkin) {
        this.lottieView = lottieView;
        this.darkSkin = darkSkin;
    }

    public void setState(int state) {
        String name;
        boolean loop;
        // START and SECOND share the looping slide; success and failure play once.
        if (state == STATE_START || state == STATE_SECOND) {
            name = "detach_guide_slide";
            loop = true;
        } else if (state == STATE_SUCCESS) {
            name = "detach_guide_success";
            loop = false;
        } else if (state == STATE_FAILURE) {
            name = "detach_guide_failure";
            loop = false;
        } else {
            // An unknown state stops whatever plays and loads nothing new.
            stop();
            return;
        }
        if (lottieView == null) {
            return;
        }
        // Cancelling first and rewinding to 0 makes each state start from the beginning, even if
        // the same animation was already playing.
        lottieView.cancelAnimation();
        // For example, SUCCESS on the dark skin loads detach_guide_success_dark/data.json.
        lottieView.setAnimation(name + (darkSkin ? "_dark" : "") + "/data.json");
        lottieView.setRepeatCount(loop ? com.airbnb.lottie.LottieDrawable.INFINITE : 0);
        lottieView.setProgress(0f);
        lottieView.playAnimation();
    }

    public void stop() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }
}
