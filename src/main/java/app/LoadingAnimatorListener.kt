/*
 * Keeps an AnimatorSet looping: each end restarts the set until a cancel sets the indicator's
 * animationCanceled flag.
 */
package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class LoadingAnimatorListener(
    private val indicator: LoadingIndicatorView,
    private val animatorSet: AnimatorSet
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {}

    override fun onAnimationEnd(animation: Animator?) {
        // Restart the set unless it was cancelled
        if (!indicator.animationCanceled) {
            animatorSet.start()
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        // Android calls end right after cancel, so this flag is what stops the restart.
        indicator.animationCanceled = true
    }
}
