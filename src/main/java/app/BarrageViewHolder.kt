/*
 * Binds a TypedLabelItem into a recycler row, taking text colour and row background from the
 * shared assistant style.
 */
package app

import android.view.View
import android.widget.TextView

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class BarrageViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<TypedLabelItem>(itemView) {

    override fun bindData(data: TypedLabelItem?) {
        // A null item fails with an exception here.
        bindBarrage(data!!)
    }

    fun bindBarrage(item: TypedLabelItem) {
        val text = itemView.findViewById<TextView>(R.id.tv_barrage_content)
        // view type 2 shows the input record entry
        if (itemViewType == 2) {
            // This branch leaves the label text and background untouched and only switches to the
            // secondary colour.
            text.setTextColor(assistContext.style.secondaryTextColor)
        } else {
            text.text = item.label
            text.setTextColor(assistContext.style.textColor)
            ViewBackgroundHelper2.setBackground(itemView, assistContext.style.itemBackground)
        }
    }
}
