package app

import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Looks up the read-destroy dialog's view lover_read_destroy_head; used once the content view is set.
 */
internal class DialogHeadViewGetter(private val dialog: LoverReadDestroyDialog) : () -> RoundCornerImageView {
    override fun invoke(): RoundCornerImageView = dialog.findViewById<RoundCornerImageView>(R.id.lover_read_destroy_head)!!
}
