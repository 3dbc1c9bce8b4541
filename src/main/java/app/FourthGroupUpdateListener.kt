package app

import android.animation.ValueAnimator
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

/**
 * Moves bar 4 of the loading indicator: each animated value is that bar's height scale.
 */
class FourthGroupUpdateListener(private val view: LoadingIndicatorView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.mScaleYFloats[3] = animation.animatedValue as Float
        view.postInvalidate()
    }
}
