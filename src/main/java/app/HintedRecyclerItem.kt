package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * A list row that holds no data, only its view type: 257 is the loading footer, 258 the hint
 * footer at the end of a list.
 */
class HintedRecyclerItem(private val itemType: Int) : IRecyclerItemType {
    override fun getType(): Int = itemType
}
