/*
 * Builds a SendReadDestroyHelper reporting to the given activity as its LoverDialogListener; the
 * cast throws ClassCastException if the activity does not implement that interface.
 */
package app

import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper
import com.iflytek.inputmethod.depend.lovers.listener.LoverDialogListener
import com.iflytek.inputmethod.lovers.activity.LoverSendReadDestroyActivity

internal class SendReadDestroyHelperFactory(private val activity: LoverSendReadDestroyActivity) : () -> SendReadDestroyHelper {
    override fun invoke(): SendReadDestroyHelper {
        // the first constructor parameter keeps its default value
        return SendReadDestroyHelper(listener = activity as LoverDialogListener)
    }
}
