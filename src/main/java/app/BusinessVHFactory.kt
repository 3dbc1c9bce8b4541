/*
 * Creates list holders for business cards. View type 1 gets the footer holder and every other type
 * gets an item holder. Each is inflated from its own layout and shares the same AssistContext.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class BusinessVHFactory(
        private val assistContext: AssistContext
) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        if (type == 1) {
            return BusinessFooterViewHolder(
                    LayoutInflater.from(viewGroup.context)
                            .inflate(R.layout.sa_item_business_footer, null, false),
                assistContext
            )
        } else {
            return BusinessItemViewHolder(
                    LayoutInflater.from(viewGroup.context)
                            .inflate(R.layout.sa_item_business_list_item, viewGroup, false),
                assistContext
            )
        }
    }
}
