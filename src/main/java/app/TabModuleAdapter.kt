/*
 * Binds AssistItem tabs through the base adapter, then sizes each tab by whether its
 * ImageTextTabView shows text. With text, the item gets 10dp horizontal padding and a wrap-content
 * width; without text, it gets no padding and a fixed 55dp width.
 */
package app

import android.view.ViewGroup
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextTabView

class TabModuleAdapter(vhFactory: BaseVHFactory) : BaseCommonAdapter<AssistItem>(vhFactory) {
    override fun onBindViewHolder(holder: BaseCommonVH<AssistItem>, position: Int) {
        val tabView = holder.itemView.findViewById(R.id.tab_view) as ImageTextTabView
        super.onBindViewHolder(holder, position)
        
        val context = holder.itemView.context
        // Both branches set padding and width, so a recycled holder never keeps the other case's
        // sizing.
        if (tabView.textVisible) {
            val padding = ConvertUtils.convertDipOrPx(context, 10)
            holder.itemView.setPadding(padding, 0, padding, 0)
            tabView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            holder.itemView.setPadding(0, 0, 0, 0)
            tabView.layoutParams.width = ConvertUtils.convertDipOrPx(context, 55)
        }
    }
}
