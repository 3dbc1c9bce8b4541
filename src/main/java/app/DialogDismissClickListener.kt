/*
 * On a button click, only drops the owner's dialog reference and leaves the search model
 * untouched.
 */
package app

import android.content.DialogInterface

internal class DialogDismissClickListener(private val owner: AiSearchPanel2) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.dialog = null
    }
}
