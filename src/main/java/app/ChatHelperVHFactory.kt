/*
 * Creates view holders for the chat helper list: type 0 inflates the chat helper row, while type
 * 258 and any unknown type inflate the footer holder.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class ChatHelperVHFactory(private val assistContext: AssistContext) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        return when (type) {
            // Inflated with a null parent, so ChatHelperVH sets its own full-width layout params
            // in its constructor.
            0 -> {
                //正常的外形
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.sa_item_chat_helper, null, false)
                ChatHelperVH(itemView, assistContext)
            }
            258 -> {
                val footer = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.sa_item_footer, null, false)
                AssistFooterViewHolder(footer, assistContext)
            }
            else -> {
                val footer = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.sa_item_footer, null, false)
                AssistFooterViewHolder(footer, assistContext)
            }
        }
    }
}
