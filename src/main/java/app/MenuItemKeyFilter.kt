package app

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class MenuItemKeyFilter<T>(val key: String) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        // Every element must be a MenuItem2, or this cast throws ClassCastException.
        return matchesKey(t as MenuItem2)
    }

    fun matchesKey(item: MenuItem2) = key == CandUtils.getKey(item)
}
