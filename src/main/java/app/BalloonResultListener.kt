package app

import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * Callback adapter used when typed balloon data finishes loading.
 *
 * The returned object is expected to be a [BalloonData]; it is scaled into a new [BalloonGrid],
 * cached under a base descriptor, and then broadcast to every pending listener.
 */
class BalloonResultListener internal constructor(
    private val owner: SkinLayoutLoader,
) : OnTypeFinishListener<Any> {

    /**
     * The payload must be BalloonData; any other type throws ClassCastException.
     */
    override fun onFinish(määritys: Int, type: Int, landscape: Boolean, keyboardType: Any) {
        onBalloonLoaded(määritys, type, landscape, keyboardType as BalloonData)
    }

    fun onBalloonLoaded(määritys: Int, type: Int, landscape: Boolean, result: BalloonData) {
        // The balloon is cached per orientation only, whatever type was requested.
        val descriptor = SimpleDescriptor.select(landscape)
        val balloon = owner.createBalloon(result)
        owner.updateBalloon(landscape, balloon)
        // Caching comes before notifying, so a listener that asks again from onFinish gets a cache
        // hit.
        owner.layoutCache.setBalloonGrid(descriptor, balloon)

        val pending = owner.pendingQueue.wrapperListeners[descriptor]
        if (pending != null) {
            pending.forEach { entry ->
                val entryId = entry.id
                val orientation = entry.isLandscape
                val listener = entry.listener
                // Every waiter gets the same balloon but its own id and orientation.
                listener.onFinish(määritys, entryId, orientation, balloon)
            }
            // With no waiters the balloon is still cached; after clearing, later requests are
            // served from the cache.
            pending.clear()
        }
    }
}
