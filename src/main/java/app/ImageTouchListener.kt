/*
 * Turns touch gestures on an image row into click, long-press and touch-end events for the
 * holder's listener. Each event carries the bound picture item and the holder's handler. An event
 * is forwarded only when the image view has a drawable and the item is a picture item. Empty or
 * still-loading rows and other item types therefore react to nothing.
 */
package app

import android.view.View
import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener

class ImageTouchListener(
    private val holder: ImageViewHolder,
    view: View,
    flag: Boolean
) : ViewOnTouchListener.SimpleViewOnTouchListener(view, flag) {
    override fun onItemClick(view: View?) {
        if (holder.imageView.drawable != null) {
            val item = holder.getItem() as? ExpressionPictureItem
            if (item != null) {
                holder.getListener()?.onItemClick(item, holder.getHandler())
            }
        }
    }

    override fun onItemLongPress(view: View?) {
        if (holder.imageView.drawable != null) {
            val item = holder.getItem() as? ExpressionPictureItem
            if (item != null) {
                holder.getListener()?.onItemLongPress(item, holder.getHandler())
            }
        }
    }

    override fun onTouchEnd() {
        if (holder.imageView.drawable != null) {
            val item = holder.getItem() as? ExpressionPictureItem
            if (item != null) {
                holder.getListener()?.onTouchEnd(item, holder.getHandler())
            }
        }
    }
}
