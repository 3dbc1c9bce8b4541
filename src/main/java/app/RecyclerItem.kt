/*
 * Pairs any data object with a type code and an optional grid position, default -1, for a recycler
 * list.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class RecyclerItem(
        private val itemType: Int,
        val data: Any?,
        val gridPosition: Int = -1
) : IRecyclerItemType {
    /**
     * Type 4 spans one column; any other type spans two.
     */
    fun getSpanSize() = if (type == Type.WORD_ITEM) 1 else 2
    companion object Type {
        const val WORD_ITEM = 4
    }

    override fun getType(): Int = itemType
}
