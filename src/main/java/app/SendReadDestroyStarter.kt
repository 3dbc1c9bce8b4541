package app

import android.app.Dialog
import android.content.DialogInterface
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.inputmethod.depend.lovers.helper.LoverHelper
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper

/**
 * Sends the burn-after-reading text once the sending dialog shows. The helper keeps the message
 * id so that only this message's result closes the dialog; a message that could not be handed to
 * the lover service at all closes it at once with the failure text.
 */
internal class SendReadDestroyStarter(
    private val helper: SendReadDestroyHelper,
    private val text: String
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        helper.msgId = LoverHelper.instance.sendReadDestroyMsg(text)
        if (helper.msgId.isEmpty()) {
            (dialog as? Dialog)?.let {
                ToastUtils.show(it.context, LoverHelper.instance.getSendFailError(-1), false)
                it.dismiss()
            }
        } else {
            helper.updateSuperscript()
        }
    }
}
