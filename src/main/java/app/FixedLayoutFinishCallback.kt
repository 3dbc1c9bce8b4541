/*
 * Handles a finished fixed-layout load by building a layout area for the current orientation,
 * scaling its grid, caching it and notifying the listeners queued by layout name. Orientation is
 * read again at each step, so the cache key and the scale both follow the value at callback time.
 */
package app

import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnFixedLayoutLoadFinishListener

/**
 * 固定布局加载完成回调。
 */
internal class FixedLayoutFinishCallback(
    private val loader: SkinLayoutLoader
) : OnFixedLayoutLoadFinishListener<Any> {
    override fun onFinish(layoutName: String, success: Boolean, result: Any, resPackage: ResData) {
        handleFixedLayoutFinish(layoutName, success, result as LayoutAreaFactory, resPackage)
    }

    /**
     * 处理固定布局加载完成。
     */
    fun handleFixedLayoutFinish(
        layoutName: String,
        success: Boolean,
        result: LayoutAreaFactory,
        resPackage: ResData
    ) {
        val metrics = loader.createLayoutAreaForType(
            loader.inputMode.isLandScape(),
            result,
            resPackage
        )
        loader.metrics.calculateGridScaleFor(loader.inputMode.isLandScape(), metrics)
        loader.layoutCache
            .putTypeLayoutArea(SimpleDescriptor(-1, loader.inputMode.isLandScape(), layoutName), metrics)

        val listeners: MutableList<OnFixedLayoutLoadFinishListener<GridGroup>>? = loader.pendingQueue
            .fixedLayoutListeners[layoutName]
        listeners?.let {
            for (cb in listeners) {
                // Every listener receives the same scaled object and the success flag as passed
                // in; the area is built and cached whether or not success is true.
                cb.onFinish(layoutName, success, metrics, resPackage)
            }
            listeners.clear()
        }
    }
}
