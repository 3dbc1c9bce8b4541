/*
 * Builds a drawable from a finished load, caches it under the loaded id and the ready flag, and
 * delivers it to the listeners queued under that same key.
 */
package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

/**
 * 可绘制资源加载完成回调。
 */
internal class DrawableFinishCallback(
    private val loader: SkinLayoutLoader
) : OnTypeFinishListener<Any> {
    override fun onFinish(type: Int, id: Int, resourceReady: Boolean, result: Any) {
        handleDrawableFinish(type, id, resourceReady, result as DrawableFactory2)
    }

    fun handleDrawableFinish(
        type: Int,
        id: Int,
        resourceReady: Boolean,
        result: DrawableFactory2
    ) {
        // Unlike the grid callbacks, the key includes the id, so each drawable type is cached and
        // queued separately, and listeners receive the real id rather than -1.
        val call = SimpleDescriptor(id, resourceReady)
        val drawable = loader.createDrawable(call, result)
        loader.layoutCache.putDrawable(call, drawable)
        val listeners: MutableList<OnTypeFinishListener<AbsDrawable>>? = loader.pendingQueue
            .drawableListeners[call]
        listeners?.let {
            for (cb in listeners) {
                cb.onFinish(type, id, resourceReady, drawable)
            }
            listeners.clear()
        }
    }
}
