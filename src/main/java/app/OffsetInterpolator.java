/*
 * Applies the accelerate-decelerate curve to an input shifted by a fixed offset that wraps past 1,
 * so animations with equal durations run out of step.
 */
package app;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.iflytek.inputmethod.support.widget.loading.FiveLineLoadingView;

public class OffsetInterpolator extends AccelerateDecelerateInterpolator {
    final FiveLineLoadingView view;
    final float offset;

    public OffsetInterpolator(FiveLineLoadingView view, float offset) {
        this.view = view;
        this.offset = offset;
    }

    @Override
    public float getInterpolation(float input) {
        float value = input + offset;
        if (value > 1) {
            // With offset 0.3, input 0.8 becomes 1.1 and wraps to 0.1.
            value = value - 1;
        }
        return super.getInterpolation(value);
    }
}
