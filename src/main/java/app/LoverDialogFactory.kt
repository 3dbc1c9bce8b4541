/*
 * Supplies a new LoverDialogImpl on every invocation.
 */
package app

import com.iflytek.inputmethod.widget.impl.LoverDialogImpl

internal class LoverDialogFactory : () -> LoverDialogImpl {
    override fun invoke(): LoverDialogImpl {
        return LoverDialogImpl()
    }
}
