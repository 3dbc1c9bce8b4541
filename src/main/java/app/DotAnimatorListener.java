/*
 * Feeds one animator's progress into a single dot slot of the loading view: each update stores the
 * animated value at dotIndex in animatedValues and invalidates the view so it redraws.
 */
package app;

import android.animation.ValueAnimator;

import com.iflytek.inputmethod.support.widget.loading.FiveLineLoadingView;

public class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FiveLineLoadingView loadingView;
    final int dotIndex;

    public DotAnimatorListener(FiveLineLoadingView loadingView, int dotIndex) {
        this.loadingView = loadingView;
        this.dotIndex = dotIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Float values.
        loadingView.animatedValues[dotIndex] = (Float) animation.getAnimatedValue();
        loadingView.invalidate();
    }
}
