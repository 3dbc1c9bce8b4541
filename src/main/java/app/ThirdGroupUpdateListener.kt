package app

import android.animation.ValueAnimator
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

/**
 * Moves bar 3 of the loading indicator: each animated value is that bar's height scale.
 */
class ThirdGroupUpdateListener(private val view: LoadingIndicatorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.mScaleYFloats[2] = animation.animatedValue as Float
        view.postInvalidate()
    }
}
