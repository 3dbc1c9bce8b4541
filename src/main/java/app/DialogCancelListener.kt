/*
 * On cancel, drops the owner's reference to the dialog by setting it to null.
 */
package app

import android.content.DialogInterface

internal class SearchDialogCancelListener(private val owner: AiSearchPanel2) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        owner.dialog = null
    }
}
