package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

abstract class AssistListModel<T : IRecyclerItemType>(protected val assistContext: AssistContext) : AssistListView<T> {
    override val items: MutableList<T> = ArrayList()

    protected var tag: String = ""
    var listener: AssistListView.Listener? = null

    protected var loadState = 0
    protected var hasMore = false

    /**
     * Passes this during construction, and ListTickTask only stores it.
     */
    protected val timerTask: SafeRunnable = ListTickTask(this)
    private var delayMs: Long
    private var intervalMs: Long = 1000
    protected var visible = true
    protected var currentPage = 0

    override val key: String
        get() = tag

    override fun getItemCount(): Int {
        return items.size
    }

    override val isEnabled: Boolean
        get() = visible

    open fun clearItems() {
        // The timer is stopped before items are cleared.
        stop()
        items.clear()
    }

    open fun isComplete(): Boolean {
        return hasMore
    }

    internal fun onTimerTick() {
        stop()
        // The state is set to 2 after stopping, then reported to the listener.
        loadState = 2
        listener?.onLoadStateChanged(this, loadState)
    }

    init {
        // intervalMs is declared above, so it is already 1000 here, giving delayMs = 1300.
        this.delayMs = this.intervalMs + 300
    }
}
