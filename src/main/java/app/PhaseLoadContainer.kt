package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.iflytek.inputmethod.input.view.display.expression.base.view.PhaseLoadRecyclerView

/**
 * Scroll listener of a PhaseLoadRecyclerView: when the list comes to rest it reports the items
 * shown, and when the last item is shown and more can be had it asks for the next page.
 */
class PhaseLoadContainer(internal val recyclerView: PhaseLoadRecyclerView) : RecyclerView.OnScrollListener() {

    private val loadTask = PhaseLoadTask(this)

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        super.onScrollStateChanged(view, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        recyclerView.dispatchItemExpose(view)
        val listener = recyclerView.phaseLoadListener ?: return
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        val count = view.adapter?.itemCount ?: 0
        if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1 && listener.hasMore()) {
            // Posted so the adapter is changed after this scroll callback returns.
            view.removeCallbacks(loadTask)
            view.post(loadTask)
        }
    }
}
