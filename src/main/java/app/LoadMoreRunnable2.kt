package app

/**
 * itemCount is captured when the runnable is posted, not when it runs.
 */
internal class LoadMoreRunnable2(val scrollListener: PanelScrollListener, val itemCount: Int) : Runnable {
    override fun run() {
        scrollListener.panel.adapter.data?.lastOrNull()?.let {
            // Replace a trailing status item (type 259 or 260) with a new item of type 257
            if (it.type == 260 || it.type == 259) {
                // This is the last index only if the list size has not changed since posting.
                scrollListener.panel.adapter.removeItem(itemCount - 1)
                val loadingItem = HintedRecyclerItem(257)
                scrollListener.panel.adapter.appendItem(loadingItem, false)
            }
        }
        // The presenter is reset whether or not a status item was replaced.
        scrollListener.panel.presenter.onReset()
    }
}
