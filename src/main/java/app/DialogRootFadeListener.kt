package app

import android.animation.ValueAnimator
import android.view.View
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Follows the start animation: from START_SHOW_CONTENT_FRACTION on, the message page is laid out
 * once and fades in over the rest of the animation.
 */
internal class DialogRootFadeListener(private val dialog: LoverReadDestroyDialog) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val start = LoverReadDestroyDialog.START_SHOW_CONTENT_FRACTION
        val fraction = animation.animatedFraction
        if (fraction < start) {
            return
        }
        if (dialog.mRootView.visibility != View.VISIBLE) {
            dialog.showContentView()
        }
        dialog.mRootView.alpha = ((fraction - start) / (1f - start)).coerceIn(0f, 1f)
    }
}
