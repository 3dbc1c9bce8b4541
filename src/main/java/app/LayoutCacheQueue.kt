/*
 * Sits between callers and the skin service's layout loader and registers itself as the load
 * callback. When supportEnabled is false, each request clears all state, so results go straight to
 * the listener. When it is true, requests queue in order and results reach the listener in request
 * order, with early arrivals held back until the ones before them finish. A request whose panel is
 * 0 clears the queue first.
 */
package app

import com.iflytek.inputmethod.depend.input.mode.LayoutType
import com.iflytek.inputmethod.newlayout.InputSkinService
import com.iflytek.inputmethod.service.data.entity.ResData
import com.iflytek.inputmethod.service.data.interfaces.OnLayoutLoadFinishListener

import java.util.LinkedHashMap
import java.util.LinkedList

class LayoutCacheQueue(
        private val supportEnabled: Boolean,
        private val inputSkinService: InputSkinService,
        private val layoutLoadListener: OnLayoutLoadFinishListener<LayoutArea>) : OnLayoutLoadFinishListener<LayoutArea> {
    /**
     * Descriptors in request order. The head is the next result the listener may receive.
     */
    private val pendingDescriptors = LinkedList<LayoutDescriptor?>()
    /**
     * Results that arrived ahead of their turn, keyed by descriptor equality. A second result for
     * an equal descriptor overwrites the first.
     */
    private val loadedResults: MutableMap<LayoutDescriptor?, LayoutArea?> = LinkedHashMap<LayoutDescriptor?, LayoutArea?>()
    override fun onFinish(code: Int, layoutDescriptor: LayoutDescriptor, layoutArea: LayoutArea, resData: ResData) {
        onLayoutLoaded(code, layoutDescriptor, layoutArea, resData)
    }

    /**
     * Example with support enabled: request A (panel 0) then B. If B loads first, it is stored,
     * and the flush stops because A at the head has no result. When A loads, the flush delivers A
     * and then B.
     */
    fun requestLayout(descriptor: LayoutDescriptor) {
        if (!supportEnabled) {
            reset()
            requestResources(descriptor)
        } else {
            if (LayoutType.getPannel(descriptor.layoutType) == 0) {
                reset()
            }
            addPending(descriptor)
            requestResources(descriptor)
        }
    }

    fun onLayoutLoaded(state: Int, descriptor: LayoutDescriptor, result: LayoutArea, resData: ResData) {
        // When nothing is pending, which is always the case with support disabled or right after a
        // reset, the result is delivered at once.
        if (pendingDescriptors.isEmpty()) {
            deliverResult(descriptor, result)
            return
        }
        storeResult(descriptor, result)
        flushPending()
    }

    /**
     * Stops at the first pending descriptor that has no stored result, so nothing is delivered out
     * of order. Each entry it delivers is removed from both the queue and the map.
     */
    private fun flushPending() {
        val iterator = pendingDescriptors.iterator()
        while (iterator.hasNext()) {
            val descriptor = iterator.next()
            val layout = loadedResults.remove(descriptor)
            if (layout != null) {
                iterator.remove()
                deliverResult(descriptor, layout)
            } else {
                break
            }
        }
    }

    private fun deliverResult(descriptor: LayoutDescriptor?, lDesc: LayoutArea) {
        // The code and resData sent to the listener come from the LayoutArea, not from the state
        // and resData that onLayoutLoaded received.
        layoutLoadListener.onFinish(lDesc.code, descriptor, lDesc, lDesc.resData)
    }

    private fun addPending(descriptor: LayoutDescriptor) {
        pendingDescriptors.add(descriptor)
    }

    private fun storeResult(descriptor: LayoutDescriptor?, lDesc: LayoutArea) {
        loadedResults[descriptor] = lDesc
    }

    private fun requestResources(layoutDescriptor: LayoutDescriptor) {
        inputSkinService.resources.loadLayout(layoutDescriptor, this)
    }

    private fun reset() {
        pendingDescriptors.clear()
        loadedResults.clear()
    }

    companion object
}
