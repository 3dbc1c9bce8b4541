/*
 * Builds composing data from a finished load, caches it as the second composing grid and passes it
 * to the listeners queued in the new-line map under the same key.
 */
package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * Emoji 键盘数据加载完成回调。
 */
internal class EmojiFinishCallback(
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
        // The key depends only on the ready flag, so every id shares one cache slot; listeners get
        // -1 as their id, and the list is emptied after one round of calls.
        val call = SimpleDescriptor.select(resourceReady)
        val emojiData = loader.createComposingType(call, result)
        loader.layoutCache.setSecondComposingGrid(call, emojiData)
        val listeners: MutableList<OnTypeFinishListener<ComposingGrid>>? = loader.pendingQueue
            .newLineListeners[call]
        listeners?.let {
            for (cb in listeners) {
                cb.onFinish(type, -1, resourceReady, emojiData)
            }
            listeners.clear()
        }
    }
}
