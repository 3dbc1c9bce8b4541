/*
 * Broadcasts composing pinyin state events, with an optional Bundle, to registered
 * PinyinStateListeners in the order the listeners were added.
 */
package app

import android.os.Bundle
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher

class PinyinStateChangeDispatcher : IComposingPinyinStateChangeDispatcher {

    private val listerners = mutableListOf<PinyinStateListener>()

    override fun notifyStateChange(event: PinyinStateListener.StateEvent, extra: Bundle?) {
        listerners.forEach { listener ->
            listener?.onStateChanged(event, extra)
        }
    }

    /**
     * Null is ignored. A listener added twice is notified twice, and one remove drops only one
     * copy.
     */
    override fun addListener(listener: PinyinStateListener?) {
        listener?.let {
            listerners.add(it)
        }
    }

    override fun removeListener(listener: PinyinStateListener?) {
        listener?.let {
            listerners.remove(it)
        }
    }


}
