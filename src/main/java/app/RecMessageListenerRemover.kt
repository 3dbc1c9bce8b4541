package app

import android.content.DialogInterface
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper

/**
 * When the sending dialog closes, the helper stops hearing send results; the next send adds its
 * listener again, so it is never registered twice. The text stays in the edit dialog.
 */
internal class RecMessageListenerRemover(
    private val helper: SendReadDestroyHelper,
    private val text: String
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        LoverHelper.instance.removeMessageListener(helper.recMessageListener)
    }
}
