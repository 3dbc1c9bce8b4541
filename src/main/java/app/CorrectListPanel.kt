package app

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * The list of BiuBiu effects: a tapped effect goes to the listener, and the listener hears when
 * the list starts and stops scrolling.
 */
class CorrectListPanel(private val listener: StateCallbacks.StateListener, assistContext: AssistContext) {

    private val adapter = BaseCommonAdapter<IRecyclerItemType>(BiubiuVHFactory(assistContext))

    val view: RecyclerView = RecyclerView(assistContext.context)

    init {
        view.layoutManager = LinearLayoutManager(assistContext.context)
        view.adapter = adapter
        adapter.setOnItemClickListener { _, _, item ->
            if (item is StateInfo) {
                listener.onStateChanged(item)
            }
        }
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                listener.setVisible(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
    }

    fun setItems(items: List<IRecyclerItemType>) {
        adapter.refreshData(items)
    }

    /**
     * Rebinds the rows after the page status changed (status 1 is the panel at keyboard height),
     * scrolling back to the first row when the panel shrinks to its normal height.
     */
    fun notifyDataChanged(status: Int) {
        adapter.notifyDataSetChanged()
        if (status != 1) {
            view.scrollToPosition(0)
        }
    }
}
