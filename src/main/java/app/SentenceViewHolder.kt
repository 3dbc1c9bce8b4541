/*
 * Shows one sentence row. The constructor fixes the row's size and places the text with a
 * RelativeLayout rule; each bind sets the text, background and colour from the shared style.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class SentenceViewHolder(itemView: View, private val assistContext: AssistContext, rule: Int) : BaseCommonVH<Any>(itemView) {
    private val textView: TextView = itemView.findViewById(R.id.tv_sentence)

    init {
        // The factory inflates this row with a null root, which leaves it without layout params,
        // so they are set here: full width, wrapped height.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Positions the sentence text inside its RelativeLayout parent
        val lp = textView.layoutParams
        // Any other parent type skips the rule.
        if (lp is RelativeLayout.LayoutParams) {
            lp.addRule(rule)
        }
    }

    override fun bindData(data: Any) {
        bindItem((data as SentenceItem))
    }

    fun bindItem(item: SentenceItem) {
        textView.text = item.getDisplayText(false)
        ViewBackgroundHelper2.setBackground(itemView, assistContext.style.itemBackground)
        textView.setTextColor(assistContext.style.textColor)
    }
}
