package app

class LinearAppendRunnable(
    private val scrollListener: LinearScrollListener
) : Runnable {

    /**
     * Works on the list as it stands when run. A last item of type 259 or 260
     * becomes a 257 hint; onReset runs either way.
     */
    override fun run() {
        val data = scrollListener.panel.adapter.getData()
        if (data != null) {
            val lastItem = data.lastOrNull()
            if (lastItem != null && (lastItem.getType() == 260 || lastItem.getType() == 259)) {
                scrollListener.panel.adapter.removeItem(data.size - 1)
                scrollListener.panel.adapter.appendItem(HintedRecyclerItem(257), false)
            }
        }
        scrollListener.panel.presenter.onReset()
    }
}
