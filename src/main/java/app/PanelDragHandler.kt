/*
 * Forwards drag events to the current menu adapter and inserts a dropped candidate at its target
 * position. Both calls do nothing while no menu adapter is set.
 */
package app

import android.support.v7.widget.GridLayoutManager
import android.view.DragEvent

import com.iflytek.inputmethod.menupanel.custom.CustomMenuPanelActivity

class PanelDragHandler(val activity: CustomMenuPanelActivity) : DragEventHandler {
    override fun onDragEvent(event: DragEvent) {
        activity.mMenuData?.onDragEvent(event)
    }

    override fun onDragTarget(data: CustomCandItem, target: Int) {
        activity.mMenuData?.insertCandidate(data, target)
        // When a placeholder is dropped, the candidate grid loses one column, so 5 columns become
        // 4.
        if (data.isPlaceholder) {
            val manager = (activity.recyclerViewCustomCand.getLayoutManager() as GridLayoutManager)
            val spanCount = manager.spanCount
            manager.setSpanCount(spanCount - 1)
        }
    }
}
