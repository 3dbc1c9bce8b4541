/*
 * A dialog click listener that hides the soft input window through ImeCoreService, whatever button
 * was clicked.
 */
package app

import android.content.DialogInterface
import com.iflytek.inputmethod.input.manager.ImeCoreService

internal class HideSoftWindowOnClick(private val imeCoreService: ImeCoreService) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        imeCoreService.hideSoftWindow()
    }
}
