/*
 * Creates a HotSearchViewHolder from sa_item_search_hot for every view type.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class HotSearchViewHolderFactory(private val assistContext: AssistContext) : BaseVHFactory() {
    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        var inflater = LayoutInflater.from(viewGroup.context)
        // Passing viewGroup as root with attachToRoot false gives the row the parent's layout
        // params without adding it.
        val itemView = inflater.inflate(R.layout.sa_item_search_hot, viewGroup, false)
        return HotSearchViewHolder(itemView, assistContext)
    }
}
