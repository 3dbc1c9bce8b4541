/*
 * Handles a finished main-layout load: builds a layout area, applies its background, caches it
 * under a resolved descriptor and notifies the listeners queued under the original descriptor.
 */
package app

import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener

/**
 * 主键盘布局加载完成回调。
 */
internal class LayoutFinishCallback(
    private val loader: SkinLayoutLoader
) : OnLayoutLoadFinishListener<Any> {
    override fun onFinish(type: Int, descriptor: LayoutDescriptor, result: Any, resPackage: ResData) {
        handleLayoutFinish(type, descriptor, result as LayoutAreaFactory, resPackage)
    }

    /**
     * 处理布局加载完成。
     */
    fun handleLayoutFinish(
        type: Int,
        descriptor: LayoutDescriptor,
        result: LayoutAreaFactory,
        resPackage: ResData
    ) {
        val parser = loader.createLayoutArea(descriptor, result, resPackage)
        loader.applyBackground(descriptor, parser)
        // The cache key goes through resolveDescriptor with the input language, while the listener
        // lookup below uses the descriptor as received, so the two keys can differ.
        loader.layoutCache.putLayoutArea(
            SkinLayoutLoader.resolveDescriptor(loader.inputLanguage, descriptor),
            parser
        )

        val listeners: MutableList<OnLayoutLoadFinishListener<LayoutArea>>? = loader.pendingQueue
            .layoutListeners[descriptor]
        listeners?.let {
            for (cb in listeners) {
                cb.onFinish(type, descriptor, parser, resPackage)
            }
            listeners.clear()
        }
    }
}
