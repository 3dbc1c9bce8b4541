package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

abstract class AssistListModel<T : IRecyclerItemType>(protected val assistContext: AssistContext) : AssistListView<T> {
    override val items: MutableList<T> = ArrayList()

    @set:JvmName("assignTag")
    protected var tag: String = ""
    var listener: AssistListView.Listener? = null

    @set:JvmName("assignLoadState")
    protected var loadState = 0
    protected var hasMore = false

    /** True while a load is running; stop() clears it so a late result is not reported. */
    protected var isLoading = false

    /**
     * Passes this during construction, and ListTickTask only stores it.
     */
    protected val timerTask: SafeRunnable = ListTickTask(this)
    private var delayMs: Long
    private var intervalMs: Long = 1000
    @set:JvmName("assignVisible")
    protected var visible = true
    protected var currentPage = 0

    // The loaders' names for the fields above.
    val itemList: MutableList<T>
        get() = items
    val isVisible: Boolean
        get() = visible
    val pageIndex: Int
        get() = currentPage

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun setLoadState(state: Int) {
        loadState = state
    }

    fun setInputString(inputString: String) {
        tag = inputString
    }

    fun setPageIndex(page: Int) {
        currentPage = page
    }

    /** Setting the query loads its first page. */
    var query: String
        get() = tag
        set(value) = load(value)

    override fun load(tag: String) {
        setTag(tag)
    }

    /** Starts loading for a new input string; the loaders override it. */
    open fun setTag(inputString: String) {}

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
