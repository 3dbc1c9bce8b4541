/*
 * Creates an ImageTabViewHolder for every view type, inflating the header tab layout without a
 * parent and passing the shared assist context to each holder.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

class TabViewHolderFactory(private val assisContext: AssistContext) : BaseVHFactory() {
    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.sa_item_header_tab, null, false)
        return ImageTabViewHolder(view, assisContext)
    }
}
