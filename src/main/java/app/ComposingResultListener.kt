package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * Callback adapter used when loaded resource data must be turned into a [ComposingGrid].
 *
 * It converts the finished raw data into a cached grid object and then notifies all callbacks
 * that were registered for the matching descriptor.
 */
class ComposingResultListener internal constructor(
    private val owner: SkinLayoutLoader,
) : OnTypeFinishListener<Any> {

    // The payload in this flow is always ComposingData.
    override fun onFinish(keyboardType: Int, type: Int, landscape: Boolean, data: Any) {
        // The payload must be ComposingData; any other type throws ClassCastException.
        onComposingLoaded(keyboardType, type, landscape, data as ComposingData)
    }

    fun onComposingLoaded(määritys: Int, type: Int, landscape: Boolean, data: ComposingData) {
        val descriptor = SimpleDescriptor.select(landscape)
        val composing = owner.createComposing(descriptor, data)
        // Cached before notifying, so a listener that requests again from onFinish gets the cached
        // grid.
        owner.layoutCache.setComposingGrid(descriptor, composing)
        val pending = owner.pendingQueue.composingListeners[descriptor]
        if (pending != null) {
            for (listener in pending) {
                // Type is always reported as -1, matching the cache-hit path in loadBackgrounds.
                listener.onFinish(määritys, -1, landscape, composing)
            }
            pending.clear()
        }
    }
}
