/*
 * Adapter click listener that passes a tapped AssistItem to its container's updateItem with the
 * fixed arguments 1 and 99. A null module is ignored, so nothing is updated for it.
 */
package app

import android.view.View
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter

/**
 * Click listener for assistant module items.
 */
class ModuleClickListener<T>(
    private val owner: BarrageAssistantContainer,
) : BaseCommonAdapter.OnItemClickListener {

    override fun onItemClick(itemView: View?, position: Int, data: Any?) {
        // The nullable cast lets null data through, and handleModuleClick then ignores it.
        handleModuleClick(itemView, position, data as AssistItem?)
    }

    fun handleModuleClick(itemView: View?, position: Int, module: AssistItem?) {
        if (module != null) {
            owner.updateItem(module, 1, 99)
        }
    }
}
