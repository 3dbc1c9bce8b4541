/*
 * Forwards tab item clicks to the panel as a selection with trigger 1 and source 99. The item data
 * is cast to AssistItem, and null data is ignored.
 */
package app

import android.view.View

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter

class AssistantItemClickListener(private val panel: SmartAssistantPanel) : BaseCommonAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, index: Int, itemData: Any?) {
        handleItemClick(view, index, itemData as AssistItem?)
    }

    fun handleItemClick(view: View?, index: Int, module: AssistItem?) {
        module?.let {
            panel.updateItem(module, 1, 99)
        }
    }
}
