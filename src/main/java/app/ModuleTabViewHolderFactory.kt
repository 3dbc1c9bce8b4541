/*
 * Builds a ModuleTabViewHolder for every view type from the same sa_item_header_tab layout the
 * assist tab uses.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class ModuleTabViewHolderFactory(private val assistContext: AssistContext) : BaseVHFactory() {
    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        val inflater = LayoutInflater.from(viewGroup.context)
        // With a null root, the inflated view has no layout params until its parent assigns them.
        val itemView = inflater.inflate(R.layout.sa_item_header_tab, null, false)
        return ModuleTabViewHolder(itemView, assistContext)
    }
}
