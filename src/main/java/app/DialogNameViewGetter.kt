package app

import android.widget.TextView
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Looks up the read-destroy dialog's view lover_read_destroy_name; used once the content view is set.
 */
internal class DialogNameViewGetter(private val dialog: LoverReadDestroyDialog) : () -> TextView {
    override fun invoke(): TextView = dialog.findViewById<TextView>(R.id.lover_read_destroy_name)!!
}
