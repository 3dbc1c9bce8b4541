/*
 * Click listener that closes the dialog it was built with.
 */
package app

import android.app.Dialog
import android.view.View

class DialogDismissListener2(private val dialog: Dialog) : View.OnClickListener {
  override fun onClick(view: View) {
    dialog.dismiss()
  }
}
