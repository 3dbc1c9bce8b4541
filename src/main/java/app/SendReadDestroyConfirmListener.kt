package app

import android.content.Context
import android.content.DialogInterface
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper

/**
 * The button of the burn-after-reading tip: closes the tip and opens the edit dialog.
 */
internal class SendReadDestroyConfirmListener(
    private val helper: SendReadDestroyHelper,
    private val context: Context
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        helper.sendReadDestroyMsg(context)
    }
}
