/*
 * Matches menu panel items whose candidate key equals the given name; every element must be a
 * MenuPanelItem or the cast throws.
 */
package app

import android.text.TextUtils

import com.iflytek.inputmethod.common.util.CollectionUtils

internal class NameFilter<T>(val name: String) : CollectionUtils.Filter<T> {
    override fun filter(t: T): Boolean {
        return matchesName(t as MenuPanelItem)
    }

    fun matchesName(item: MenuPanelItem) = TextUtils.equals(name, CandUtils.getKey(item))
}
