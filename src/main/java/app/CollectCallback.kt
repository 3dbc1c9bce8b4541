/*
 * Handles the outcome of a collect request. On success it records the id in the manager's
 * localCache as CollectStatus.LOCAL, passes the success string to panelHandler2, tells the
 * optional listener true, and calls onListChanged on every observer. On failure it only reports
 * the failure string and false.
 */
package app

import com.iflytek.inputmethod.depend.input.expression.DoutuCollectCallback
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class CollectCallback(private val manager: ExpressionManager, private val listener: OnSimpleFinishListener<Boolean>?) : DoutuCollectCallback {
    override fun onCollectSuccess(id: String?) {
        if(id != null){
            manager.localCache?.put(id, CollectStatus.LOCAL)
        }
        manager.panelHandler2.openTab(null, R.string.collect_success)
        listener?.onFinish(true)
        manager.observers.forEach { entry -> entry.onListChanged() }
    }

    override fun onCollectFail(id: String?) {
        manager.panelHandler2.openTab(null, R.string.collect_failed)
        listener?.onFinish(false)
    }
}
