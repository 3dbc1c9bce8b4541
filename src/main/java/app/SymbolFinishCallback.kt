/*
 * Builds composing data from a finished load, caches it as the new-line composing grid and
 * notifies the listeners queued in the candidate map under the same key.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * 符号键盘数据加载完成回调。
 */
internal class SymbolFinishCallback(
    private val loader: SkinLayoutLoader
) : OnTypeFinishListener<Any> {
    override fun onFinish(type: Int, id: Int, resourceReady: Boolean, result: Any) {
        handleFinish(type, id, resourceReady, result as ComposingData)
    }

    fun handleFinish(
        type: Int,
        id: Int,
        resourceReady: Boolean,
        result: ComposingData
    ) {
        // The key depends only on the ready flag, and listeners receive -1 as the id.
        val call = SimpleDescriptor.select(resourceReady)
        val symbolData = loader.createComposingData(call, result)
        loader.layoutCache.setNewLineComposingGrid(call, symbolData)
        val listeners: MutableList<OnTypeFinishListener<ComposingGrid>>? = loader.pendingQueue
            .candidateListeners[call]
        listeners?.let {
            for (cb in listeners) {
                cb.onFinish(type, -1, resourceReady, symbolData)
            }
            listeners.clear()
        }
    }
}
