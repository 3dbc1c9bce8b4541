package app

import com.airbnb.lottie.LottieAnimationView
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Looks up the read-destroy dialog's view lover_read_destroy_end_anim; used once the content view is set.
 */
internal class DialogEndAnimationViewGetter(private val dialog: LoverReadDestroyDialog) : () -> LottieAnimationView {
    override fun invoke(): LottieAnimationView = dialog.findViewById<LottieAnimationView>(R.id.lover_read_destroy_end_anim)!!
}
