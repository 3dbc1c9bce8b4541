/*
 * Tells the list controller's callback whether the list is moving: true while dragging or
 * settling, false once it is idle.
 */
package app

import android.support.v7.widget.RecyclerView

class ScrollStateListener(private val owner: BarrageListController) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // No report is made while no callback has been set.
        owner.listener?.onSelectionChanged(newState != RecyclerView.SCROLL_STATE_IDLE)
    }
}
