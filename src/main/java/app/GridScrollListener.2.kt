/*
 * Tells the presenter whether the grid is scrolling. When scrolling stops in edit mode with the
 * last item visible, it posts a GridAppendRunnable, which replaces a trailing type 259 or 260 item
 * with a hint and calls onReset.
 */
package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class GridScrollListener(internal val panel: GridPanel) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1, so nothing is posted before the first onScrolled call.
     */
    private var lastVisiblePosition: Int = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        panel.presenter.onSelectionChanged(newState != RecyclerView.SCROLL_STATE_IDLE)

        if (newState == RecyclerView.SCROLL_STATE_IDLE && panel.presenter.isInEditMode()) {
            val count = panel.adapter.itemCount
            if (count > 0 && lastVisiblePosition + 1 == count) {
                recyclerView.post(GridAppendRunnable(this))
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        (recyclerView?.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        }
    }
}
