/*
 * Function-typed callback for an image save: it chooses the success or failure string for
 * panelHandler2.openTab, then forwards the same Boolean to the optional listener.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class SaveImageCallback(private val manager: ExpressionManager, private val listener: OnSimpleFinishListener<Boolean>?) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            manager.panelHandler2.openTab(null, R.string.expression_hint_save_image_success)
        } else {
            manager.panelHandler2.openTab(null, R.string.expression_hint_save_image_failed)
        }
        listener?.onFinish(success)
    }
}
