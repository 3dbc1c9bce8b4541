/*
 * Tracks the last visible row while the list scrolls. When scrolling stops in edit mode with the
 * final row on screen, it posts a load-more runnable, and every state change tells the presenter
 * whether scrolling is in progress.
 */
package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class PanelScrollListener(val panel: SmartAssistantController) : RecyclerView.OnScrollListener() {
    /**
     * Starts as NO_POSITION and is updated only by onScrolled.
     */
    private var lastVisibleItem = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // True while dragging or settling, false only when idle.
        panel.presenter.onSelectionChanged(newState != RecyclerView.SCROLL_STATE_IDLE)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && panel.presenter.isInEditMode()) {
            val totalItemCount = panel.adapter.itemCount
            // True when the final row is visible, e.g. position 9 of 10 items; the count check
            // keeps an unset position from matching an empty list.
            if (totalItemCount > 0 && lastVisibleItem + 1 == totalItemCount) {
                recyclerView.post(SmartAssistantLoadMoreRunnable(this))
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        (recyclerView?.layoutManager as LinearLayoutManager?)?.let {
            lastVisibleItem = it.findLastVisibleItemPosition()
        }
    }
}
