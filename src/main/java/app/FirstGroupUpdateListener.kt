package app

import android.animation.ValueAnimator
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

/**
 * Moves bar 1 of the loading indicator: each animated value is that bar's height scale.
 */
class FirstGroupUpdateListener(private val view: LoadingIndicatorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.mScaleYFloats[0] = animation.animatedValue as Float
        view.postInvalidate()
    }
}
