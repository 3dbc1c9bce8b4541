/*
 * Recycler item that carries an optional label and reports, as its view type, the value given at
 * construction.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class AssistItem(private val itemType: Int) : IRecyclerItemType {

    var label: String? = null

    override fun getType(): Int {
        return itemType
    }

    companion object
}
