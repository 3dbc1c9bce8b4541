/*
 * On confirm, clears the owner's search model first, then drops the owner's dialog reference.
 */
package app

import android.content.DialogInterface

internal class DialogConfirmListener(private val owner: AiSearchPanel2) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.searchModel.clear()
        owner.dialog = null
    }
}
