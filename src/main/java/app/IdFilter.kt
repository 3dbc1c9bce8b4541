package app

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class IdFilter<T>(val id: Int) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        // Every element must be an AppInfo, or this cast throws ClassCastException.
        return matchesId(t as AppInfo)
    }

    fun matchesId(t: AppInfo) = id == t.id
}
