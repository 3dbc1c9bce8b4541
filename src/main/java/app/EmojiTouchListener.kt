/*
 * Turns touches on an emoji cell into click, long-press and touch-end events, and forwards each to
 * the holder's listener with its bound item.
 */
package app

import android.view.View

import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener

class EmojiTouchListener internal constructor(
    private val holder: EmojiViewHolder,
    view: View,
    longPressEnabled: Boolean
) : ViewOnTouchListener.SimpleViewOnTouchListener(view, longPressEnabled) {

    override fun onItemClick(view: View?) {
        // Nothing happens without a listener, and the item is null before the first bind.
        holder.listener?.onItemClick(holder.item)
    }

    override fun onItemLongPress(view: View?) {
        holder.listener?.onItemLongPress(holder.item)
    }

    override fun onTouchEnd() {
        holder.listener?.onTouchEnd(holder.item)
    }
}
