package app

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class IdFilter<T>(val id: Int) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        // Every element must be a MenuPanelItem, or this cast throws ClassCastException.
        return matchesId(t as MenuPanelItem)
    }

    fun matchesId(item: MenuPanelItem) = id == item.id
}
