/*
 * Builds an AssistTabViewHolder from sa_item_header_tab for every view type, sharing one
 * AssistContext.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class AssistTabViewHolderFactory(private val assistContext: AssistContext) : BaseVHFactory() {
    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Inflated with a null root, so the item view has no layout params until its parent
        // assigns them.
        val itemView = inflater.inflate(R.layout.sa_item_header_tab, null, false)
        return AssistTabViewHolder(itemView, assistContext)
    }
}
