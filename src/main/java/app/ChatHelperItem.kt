/*
 * Recycler item that holds optional title, subtitle and description text and a tint color, and
 * reports the view type passed to its constructor.
 */
package app

import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class ChatHelperItem(private val itemType: Int) : IRecyclerItemType {

    var title: String? = null
    var subtitle: String? = null
    var description: String? = null

    /**
     * Taken once from RandomColorHelper when the item is built, so the color stays the same across
     * rebinds of this item.
     */
    val color: Int = RandomColorHelper.getRandomColorWithOpacity(0.15f)

    override fun getType(): Int {
        return itemType
    }
}
