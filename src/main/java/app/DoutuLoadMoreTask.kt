package app

// Replaces a trailing item of type 259 or 260 with a footer item of type 257.
class DoutuLoadMoreTask(private val scrollListener: DoutuScrollListener) : Runnable{

    /**
     * Works on the list as it stands when run.
     */
    override fun run() {
        val adapter = scrollListener.panel.adapter
        val data = adapter.data
        if ((data != null)) {
            val lastItem = data.lastOrNull()
            if ((lastItem != null) && ((lastItem.type == 260) || (lastItem.type == 259))) {
                adapter.removeItem(data.size - 1)
                val footerItem = FooterItem(257)
                adapter.appendItem(footerItem, false)
            }
        }
        // Runs whether or not the footer replaced the trailing item.
        scrollListener.panel.presenter.reset()
    }
}
