/*
 * Creates sentence rows for view type 0 and footer rows for every other type, both sharing one
 * AssistContext. layoutMode 101 limits sentences to a single line.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class SentenceViewHolderFactory(private val assistContext: AssistContext, private val layoutMode: Int, private val maxLines: Int = 9) : BaseVHFactory() {
    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        if (type == 0) {
            val inflater = LayoutInflater.from(viewGroup.context)
            val itemView = inflater.inflate(R.layout.sa_item_sentence, null, false)
            // maxLines, which is 9 unless given, is passed as the holder's rule argument, and the
            // holder adds it to the text view's RelativeLayout params.
            val holder = SentenceViewHolder(itemView, assistContext, maxLines)
            if (layoutMode == 101) {
                val tvSentence = itemView.findViewById<TextView>(R.id.tv_sentence)
                // This runs after the holder is built, on the same TextView the holder keeps, so
                // the one-line limit holds for every bind.
                tvSentence?.maxLines = 1
            }
            return holder
        } else {
            val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
            val itemView = inflater.inflate(R.layout.sa_item_footer, null, false)
            return AssistFooterViewHolder(itemView, assistContext)
        }
    }
}
