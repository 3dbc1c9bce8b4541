/*
 * Drives paging: it tracks the last visible position while scrolling and, once scrolling stops at
 * the end of a list that can grow, posts a DoutuLoadMoreTask.
 */
package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class DoutuScrollListener(internal val panel: DoutuPanel) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // State 0 is idle, so the presenter is marked as loading during any drag or fling.
        panel.presenter.setLoading(newState != 0)
        if (newState == 0) {
            if (panel.presenter.canLoadMore()) {
                val itemCount = panel.adapter.itemCount
                if (itemCount > 0) {
                    // For example, 40 items with position 39 visible triggers it.
                    if ((panel.lastVisiblePosition + 1) == itemCount) {
                        recyclerView.post(DoutuLoadMoreTask(this))
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
        layoutManager?.apply {
            panel.lastVisiblePosition = findLastVisibleItemPosition()
        }
    }
}
