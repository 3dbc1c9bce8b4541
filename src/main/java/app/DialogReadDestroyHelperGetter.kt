package app

import com.iflytek.inputmethod.depend.lovers.dialog.LoverReadDestroyDialog
import com.iflytek.inputmethod.depend.lovers.helper.SendReadDestroyHelper

/**
 * The helper that sends a reply: the one the dialog was given, else one for the keyboard.
 */
internal class DialogReadDestroyHelperGetter(private val dialog: LoverReadDestroyDialog) : () -> SendReadDestroyHelper {
    override fun invoke(): SendReadDestroyHelper = dialog.helper ?: SendReadDestroyHelper()
}
