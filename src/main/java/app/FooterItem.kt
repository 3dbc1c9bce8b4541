/*
 * Recycler item that carries a type chosen by the caller and an optional hint, null by default.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class FooterItem(private val type: Int, val hint: String? = null) : IRecyclerItemType {
    override fun getType(): Int = type
}
