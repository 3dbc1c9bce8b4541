/*
 * Closes whichever dialog it is attached to, whatever button was clicked.
 */
package app

import android.content.DialogInterface

internal object DialogDismissListener : DialogInterface.OnClickListener {

	override fun onClick(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}
}
