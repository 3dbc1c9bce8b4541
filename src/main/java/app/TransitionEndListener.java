/*
 * Ends the given transition when the animation it listens to finishes, then removes itself from
 * that animation so it fires once.
 */
package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.transition.Transition;

public class TransitionEndListener extends AnimatorListenerAdapter {

    final Transition transition;

    public TransitionEndListener(Transition transition1) {
        transition = transition1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        transition.end();
        animation.removeListener(this);
    }
}
