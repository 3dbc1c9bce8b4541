/*
 * Shows a module tab as text only. Each bind sets the selected state, turns the indicator off and
 * draws the item's key with the style's text colours at 13f, ignoring any icon on the AssistItem.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextTabView

class ModuleTabViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<Any>(itemView) {

    private val tabView: ImageTextTabView = itemView.findViewById(R.id.tab_view)

    override fun bindData(data: Any) {
        bindModule(data as AssistItem)
    }

    fun bindModule(module: AssistItem) {
        val isChecked = module.isChecked()

        tabView.setSelected(isChecked)
        tabView.mHasIndicator = false
        tabView.setTabText(module.getKey(), assistContext.style.textColors, isChecked, 13f, 13f)
    }
}
