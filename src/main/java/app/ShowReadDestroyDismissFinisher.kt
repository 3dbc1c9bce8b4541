/*
 * Finishes the show-read-destroy activity whenever a dialog it is registered on is dismissed.
 */
package app

import android.content.DialogInterface
import com.iflytek.inputmethod.lovers.activity.LoverShowReadDestroyActivity

internal class ShowReadDestroyDismissFinisher(private val activity: LoverShowReadDestroyActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        activity.finish()
    }
}
