/*
 * Forwards click, long-press and touch-end events from a doutu image cell to the holder's item
 * listener, together with the holder's handler.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener

class ExpressionItemTouchListener internal constructor(
    private val holder: DoutuImageHolder,
    view: View,
    z: Boolean
) : ViewOnTouchListener.SimpleViewOnTouchListener(view, z) {
    /**
     * Every event is dropped unless the image already has a drawable, the holder's item is an
     * EmojiAssetItem, and a listener is set. The same guards apply to long press and touch end.
     */
    override fun onItemClick(view: View?) {
        if (holder.imageView.drawable != null) {
            if (holder.getItem() is EmojiAssetItem) {
                val item = holder.getItem() as EmojiAssetItem
                if (holder.getListener() != null) {
                    holder.getListener()!!.onItemClick(item, holder.getHandler())
                }
            }
        }
    }

    override fun onItemLongPress(view: View?) {
        if (holder.imageView.drawable != null) {
            if (holder.getItem() is EmojiAssetItem) {
                val item = holder.getItem() as EmojiAssetItem
                if (holder.getListener() != null) {
                    holder.getListener()!!.onItemLongPress(item, holder.getHandler())
                }
            }
        }
    }

    override fun onTouchEnd() {
        if (holder.imageView.drawable != null) {
            if (holder.getItem() is EmojiAssetItem) {
                val item = holder.getItem() as EmojiAssetItem
                if (holder.getListener() != null) {
                    holder.getListener()!!.onTouchEnd(item, holder.getHandler())
                }
            }
        }
    }
}
