/*
 * Recycler item holding a title, description, item type value, image resource and optional tag;
 * getType reports 0 for every instance, separate from itemType.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class StateInfo(val title: String, val desc: String, val itemType: Int, var imageRes: Int) : IRecyclerItemType {
    var tag: String? = null


    override fun getType(): Int {
        return 0
    }
}
