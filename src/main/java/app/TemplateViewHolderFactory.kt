/*
 * Inflates the row view for a recycler item type and wraps it in the matching view holder: type 0
 * gives a template card, while type 258 and every other type give a footer built from the same
 * footer layout.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory

/**
 * 点评小助手模板 ViewHolder 的工厂类
 */

class TemplateViewHolderFactory(private val assistContext: AssistContext) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        when (type) {
            0 -> {
                // Inflated with no parent, so the root layout params from the XML are dropped and
                // the holder sets its own.
                val template = LayoutInflater.from(viewGroup.context).inflate(R.layout.sa_item_template, null, false)
                return TemplateViewHolder(template, assistContext)
            }
            258 -> {
                val footer = LayoutInflater.from(viewGroup.context).inflate(R.layout.sa_item_footer, null, false)
                return AssistFooterViewHolder(footer, assistContext)
            }
            else -> {
                val defaultFooter = LayoutInflater.from(viewGroup.context).inflate(R.layout.sa_item_footer, null, false)
                return AssistFooterViewHolder(defaultFooter, assistContext)
            }
        }
    }
}
