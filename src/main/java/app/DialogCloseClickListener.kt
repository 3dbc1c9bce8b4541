package app

import android.view.View
import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper

/**
 * The done button: the shown messages are read, so they burn and the dialog plays its end.
 */
internal class DialogCloseClickListener(private val dialog: LoverReadDestroyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.needRetry = false
        UnreadMessageListProvider.INSTANCE.invoke().forEach { LoverHelper.instance.setSingleMessageRead(it) }
        dialog.close()
    }
}
