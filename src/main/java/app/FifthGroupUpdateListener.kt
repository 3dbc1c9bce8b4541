package app

import android.animation.ValueAnimator
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

/**
 * Moves bar 5 of the loading indicator: each animated value is that bar's height scale.
 */
class FifthGroupUpdateListener(private val view: LoadingIndicatorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.mScaleYFloats[4] = animation.animatedValue as Float
        view.postInvalidate()
    }
}
