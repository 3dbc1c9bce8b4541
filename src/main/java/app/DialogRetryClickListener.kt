package app

import android.view.View
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper

/**
 * The reply button: the shown messages burn as with done, and once the dialog is gone the send
 * flow starts again for an answer.
 */
internal class DialogRetryClickListener(private val dialog: LoverReadDestroyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.needRetry = true
        UnreadMessageListProvider.INSTANCE.invoke().forEach { LoverHelper.instance.setSingleMessageRead(it) }
        dialog.close()
    }
}
