/*
 * Animation listener that calls c() on the given BaseTransientBottomBar when the animation ends;
 * start and repeat events are ignored.
 */
package app;

import android.support.design.widget.BaseTransientBottomBar;
import android.view.animation.Animation;

public class SnackbarAnimationListener implements Animation.AnimationListener {
    final BaseTransientBottomBar bar;

    public SnackbarAnimationListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        bar.c();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
