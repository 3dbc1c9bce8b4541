/*
 * Broadcasts an integer alpha to each registered AlphaChangeListener, in the order the listeners
 * were added.
 */
package app

import com.iflytek.inputmethod.input.view.control.impl.attach.IAlphaChangeDispatcher

class AlphaChangeDispatcher : IAlphaChangeDispatcher {

    private val listeners = mutableListOf<AlphaChangeListener>()

    override fun notifyAlphaChange(alpha: Int) {
        listeners.forEach { listener ->
            listener?.onAlphaChanged(alpha)
        }
    }

    /**
     * Null is ignored. A listener added twice is notified twice, and one remove drops only one
     * copy.
     */
    override fun addListener(listener: AlphaChangeListener?) {
        listener?.let {
            listeners.add(it)
        }
    }

    override fun removeListener(listener: AlphaChangeListener?) {
        listener?.let {
            listeners.remove(it)
        }
    }
}
