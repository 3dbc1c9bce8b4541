package app

/**
 * Works on the list as it stands when run.
 */
internal class SmartAssistantLoadMoreRunnable(val scrollListener: PanelScrollListener) : Runnable {
    override fun run() {
        scrollListener.panel.adapter.data?.lastOrNull()?.let {
            // Replace a trailing status item (type 259 or 260) with a new item of type 257
            if (it.type == 260 || it.type == 259) {
                scrollListener.panel.adapter.removeItem(scrollListener.panel.adapter.itemCount - 1)
                val loadingItem = HintedRecyclerItem(257)
                scrollListener.panel.adapter.appendItem(loadingItem, false)
            }
        }
        // The presenter is reset whether or not a status item was replaced.
        scrollListener.panel.presenter.onReset()
    }
}
