/*
 * Footer row of the business list: it stretches to full width and wraps its height, and binding
 * only recolours the show-more text with the shared link colours.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class BusinessFooterViewHolder(
    itemView: View,
    private val assistContext: AssistContext
) : BaseCommonVH<Any>(itemView) {
    private val showMoreView by lazy {
        itemView.findViewById<TextView>(R.id.tv_show_more)
    }

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun bindData(item: Any) {
        // Casts the item, so anything other than an AssistCardItem throws here.
        bindItem(item as AssistCardItem)
    }

    fun bindItem(item: AssistCardItem) {
        showMoreView.setTextColor(assistContext.style.linkColors)
    }
}
