package app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the assistant's halo when its animation ends or is cancelled.
 */
class HaloAnimListener extends AnimatorListenerAdapter {
    final FeiFeiAssistantView owner;

    HaloAnimListener(FeiFeiAssistantView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.haloView.setVisibility(View.GONE);
    }
}
