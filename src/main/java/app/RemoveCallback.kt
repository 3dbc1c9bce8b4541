/*
 * Removal counterpart of the collect callback. On success it drops the picture's mId from the
 * manager's localCache, passes the removal-success string to panelHandler2, tells the listener
 * true, and fires onListChanged on every observer.
 */
package app

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData
import com.iflytek.inputmethod.depend.input.expression.DoutuRemoveCallback
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class RemoveCallback(private val manager: ExpressionManager, private val listener: OnSimpleFinishListener<Boolean>?) : DoutuRemoveCallback {
    override fun onRemoveSuccess(picture: ExpPictureData?) {
        if(picture?.mId != null){
            manager.localCache?.remove(picture?.mId!!)
        }
        manager.panelHandler2.openTab(null, R.string.remove_collect_success)
        listener?.onFinish(true)
        manager.observers.forEach { entry -> entry.onListChanged() }
    }

    /**
     * Failure leaves localCache and the observers untouched.
     */
    override fun onRemoveFail(picture: ExpPictureData?) {
        manager.panelHandler2.openTab(null, R.string.remove_collect_failed)
        listener?.onFinish(false)
    }
}
