/*
 * Scrolls the list down by the scroller's step and reposts itself while the scroller's down flag
 * is set and the list can still scroll down.
 */
package app

class ScrollDownTask(private val scroller: DragMenuPanelAdapter.AutoScroller) : Runnable {

    override fun run() {
        if (!scroller.scrollingDown) {
            return
        }

        if (scroller.adapter.recyclerView?.canScrollVertically(1) == true) {
            scroller.adapter.recyclerView?.scrollBy(0, scroller.scrollStep)
            scroller.adapter.recyclerView?.post(this)
        }
    }
}
