/*
 * Binds an AssistItem into a header tab, passing the normal icon, the selected icon and the key to
 * the tab view, and mirroring the checked state as selection.
 */
package app

import android.view.View

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.support.widget.imagetextview.ImageTextTabView

class ImageTabViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<AssistItem>(itemView) {
    private val tabView: ImageTextTabView = itemView.findViewById(R.id.tab_view)

    override fun bindData(item: AssistItem?) {
        // A null item throws here.
        bindModule(item!!)
    }

    fun bindModule(module: AssistItem) {
        val imageUrl = module.getIcon()
        val downloadModuleItem = module.getSelectedIcon()
        val isSelected = module.isChecked()
        tabView.setImages(imageUrl, null, null, downloadModuleItem, module.getKey(), isSelected)
        tabView.isSelected = isSelected

        // Items without an icon fall back to a text label built from the key, using the style's
        // text colours and sizes 14 and 13.
        if (imageUrl == null) {
            tabView.setTabText(module.getKey(), assistContext.style.textColors, isSelected, 14.0f, 13.0f)
        }
    }
}
