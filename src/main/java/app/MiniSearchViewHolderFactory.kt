/*
 * Creates a MiniSearchViewHolder for every view type, inflating the same sa_item_search_hot layout
 * as the hot-search factory.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class MiniSearchViewHolderFactory(private val assistContext: AssistContext) : BaseVHFactory() {
    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        var inflater = LayoutInflater.from(viewGroup.context)
        // The parent supplies only layout params here; attachToRoot false leaves attaching to the
        // list.
        val itemView = inflater.inflate(R.layout.sa_item_search_hot, viewGroup, false)
        return MiniSearchViewHolder(itemView, assistContext)
    }
}
