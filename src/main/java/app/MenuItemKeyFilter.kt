package app

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class MenuItemKeyFilter<T>(val key: String) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        // Every element must be a MenuPanelItem, or this cast throws ClassCastException.
        return matchesKey(t as MenuPanelItem)
    }

    fun matchesKey(item: MenuPanelItem) = key == CandUtils.getKey(item)
}
