/*
 * Shows one assist tab: each bind pushes the item's checked state, key, icon, selected icon, badge
 * and background into one ImageTextTabView that is found once when the holder is built.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextTabView

/**
 * Binds an AssistItem to one ImageTextTabView. bindData throws ClassCastException for any other
 * item type.
 */
class AssistTabViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<Any>(itemView) {

    private val tabView: ImageTextTabView = itemView.findViewById(R.id.tab_view)

    override fun bindData(data: Any) {
        bindModule((data as AssistItem))
    }

    fun bindModule(module: AssistItem) {
        val haveIcon = module.getIcon()
        val selectedIcon = module.getSelectedIcon()
        val isChecked = module.isChecked()
        tabView.setSelected(isChecked)
        // Text is set only for items without an icon; setImages runs in both cases and gets the
        // key and a possibly null icon.
        if (haveIcon == null) {
            tabView.setTabText(module.getKey(), assistContext.style.textColors, isChecked)
        }
        tabView.setImages(haveIcon, module.getBadge(), module.getBackground(), selectedIcon, module.getKey(), isChecked)
    }
}
