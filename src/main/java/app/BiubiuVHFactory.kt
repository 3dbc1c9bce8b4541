/*
 * Creates view holders for the biubiu list: type 0 inflates the chat row, and every other type,
 * 258 included, inflates the footer bound to the same assist context.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class BiubiuVHFactory(private val assistContext: AssistContext) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        return when (type) {
            // This branch gives the same footer as the fallback below, so removing it would not
            // change which holder type 258 gets.
            258 -> {
                val footer = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.sa_item_footer, null, false)
                AssistFooterViewHolder(footer, assistContext)
            }
            0 -> {
                val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.sa_item_biubiu_chat, null, false)
                BiubiuChatVH(itemView, assistContext)
            }
            else -> {
                val footer = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.sa_item_footer, null, false)
                AssistFooterViewHolder(footer, assistContext)
            }
        }
    }

}
