/*
 * Finishes the send-read-destroy activity whenever a dialog it is registered on is dismissed.
 */
package app

import android.content.DialogInterface
import com.iflytek.inputmethod.lovers.activity.LoverSendReadDestroyActivity

internal class DialogDismissFinisher(private val activity: LoverSendReadDestroyActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        activity.finish()
    }
}
