package app

import android.app.Dialog
import android.content.Context
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper

/**
 * The send button of the edit dialog: the written text goes to the sending dialog.
 */
internal class SendingDialogShower(
    private val helper: SendReadDestroyHelper,
    private val context: Context
) : (Dialog, String) -> Unit {
    override fun invoke(dialog: Dialog, text: String) {
        helper.showReadDestroyMsgSendingDialog(context, text)
    }
}
