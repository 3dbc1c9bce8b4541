package app

import android.support.v7.widget.RecyclerView

internal class SmartAssistScrollListener internal constructor(private val owner: SmartAssistView)
    : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Any state other than idle enables editing, so editing is on only while
        // the list is scrolling.
        owner.presenter.setEditable(newState != RecyclerView.SCROLL_STATE_IDLE)
    }
}
