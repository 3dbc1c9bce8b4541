package app

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class KeyFilter2<T>(val key: String) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        // Every element must be an AppInfo, or this cast throws ClassCastException.
        return matchesKey(t as AppInfo)
    }

    fun matchesKey(t: AppInfo) = key == CandUtils.getKey(t)
}
