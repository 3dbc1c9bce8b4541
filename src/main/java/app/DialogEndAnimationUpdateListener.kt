package app

import android.animation.ValueAnimator
import android.graphics.Rect
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Burns the page from the top: the part above the animated value is cut away and the end
 * animation moves down with it; when the whole height has burnt the dialog closes.
 */
internal class DialogEndAnimationUpdateListener(private val dialog: LoverReadDestroyDialog) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val burnt = animation.animatedValue as Int
        val root = dialog.mRootView
        root.clipBounds = Rect(0, burnt, root.width, root.height)
        dialog.endView.translationY = burnt.toFloat()
        if (animation.animatedFraction >= 1f) {
            dialog.dismiss()
        }
    }
}
