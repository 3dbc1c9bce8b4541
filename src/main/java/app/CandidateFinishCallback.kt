/*
 * Converts a finished load result through the loader, stores it in the loader's layout cache, then
 * wakes the listeners queued under the same key.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * 候选词数据加载完成回调。
 */
internal class CandidateFinishCallback(
    private val loader: SkinLayoutLoader
) : OnTypeFinishListener<Any> {
    override fun onFinish(type: Int, id: Int, resourceReady: Boolean, result: Any) {
        // The cast throws ClassCastException if the result is not a DataFactory.
        handleFinish(type, id, resourceReady, result as DataFactory)
    }

    fun handleFinish(
        type: Int,
        id: Int,
        resourceReady: Boolean,
        result: DataFactory
    ) {
        val call = SimpleDescriptor.select(resourceReady)
        val candidateData = loader.createData(call, result)
        loader.layoutCache.setKeyboardNewLineGrid(call, candidateData)
        val listeners: MutableList<OnTypeFinishListener<DataLayout>>? = loader.pendingQueue
            .keyboardNewLineListeners[call]
        listeners?.let {
            for (cb in listeners) {
                cb.onFinish(type, -1, resourceReady, candidateData)
            }
            // Clearing keeps each queued listener from being called again by a later load; the
            // empty list stays in the map.
            listeners.clear()
        }
    }
}
