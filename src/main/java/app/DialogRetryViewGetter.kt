package app

import android.view.View
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Looks up the read-destroy dialog's view lover_read_destroy_retry; used once the content view is set.
 */
internal class DialogRetryViewGetter(private val dialog: LoverReadDestroyDialog) : () -> View {
    override fun invoke(): View = dialog.findViewById<View>(R.id.lover_read_destroy_retry)!!
}
