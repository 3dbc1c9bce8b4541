/*
 * Gives the grid each cell's column span, read by adapter position from the panel's laid-out
 * items.
 */
package app

import android.support.v7.widget.GridLayoutManager

class EmojiSpanSizeLookup internal constructor(
    private val owner: WechatEmojiPanel
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return owner.items[position].spanCount
    }
}
