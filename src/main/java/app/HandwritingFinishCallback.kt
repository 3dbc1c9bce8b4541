/*
 * Builds config data from a finished load, stores it as the search-candidate grid and notifies the
 * listeners queued in the search-candidate map under the same key.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * 手写配置加载完成回调。
 */
internal class HandwritingFinishCallback(
    private val loader: SkinLayoutLoader
) : OnTypeFinishListener<Any> {
    override fun onFinish(type: Int, id: Int, resourceReady: Boolean, result: Any) {
        handleFinish(type, id, resourceReady, result as ConfigFactory)
    }

    fun handleFinish(
        type: Int,
        id: Int,
        resourceReady: Boolean,
        result: ConfigFactory
    ) {
        // The key comes from the ready flag alone, and listeners receive -1 instead of the
        // incoming id.
        val call = SimpleDescriptor.select(resourceReady)
        val handwritingData = loader.createConfig(call, result)
        loader.layoutCache.setSearchCandidateGrid(call, handwritingData)
        val listeners: MutableList<OnTypeFinishListener<DrawableGrid>>? = loader.pendingQueue
            .searchCandidateListeners[call]
        listeners?.let {
            for (cb in listeners) {
                cb.onFinish(type, -1, resourceReady, handwritingData)
            }
            listeners.clear()
        }
    }
}
