package app

class AutoScrollTask internal constructor(val owner: DragMenuPanelAdapter.AutoScroller) : Runnable {
    // Keeps scrolling the list upwards while it can still move, re-posting itself each time.
    override fun run() {
        // Stops once scrollingUp clears or the list reaches its top; nothing further is posted
        // then.
        if (owner.scrollingUp && owner.adapter.recyclerView?.canScrollVertically(-1) == true) {
            owner.adapter.recyclerView?.scrollBy(0, -owner.scrollStep)
            owner.adapter.recyclerView?.post(this)
        }
    }
}
