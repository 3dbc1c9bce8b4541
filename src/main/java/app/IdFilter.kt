package app

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class IdFilter<T>(val id: Int) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        // Every element must be a MenuItem2, or this cast throws ClassCastException.
        return matchesId(t as MenuItem2)
    }

    fun matchesId(item: MenuItem2) = id == item.id
}
