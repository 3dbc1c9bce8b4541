package app

import android.support.v7.widget.RecyclerView
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog

/**
 * Looks up the read-destroy dialog's view lover_read_destroy_list; used once the content view is set.
 */
internal class DialogRecyclerViewGetter(private val dialog: LoverReadDestroyDialog) : () -> RecyclerView {
    override fun invoke(): RecyclerView = dialog.findViewById<RecyclerView>(R.id.lover_read_destroy_list)!!
}
