/*
 * Calls the panel's loadMore when run, so another page can be posted to the recycler view.
 */
package app

class RefreshRunnable(private val panel: ExpressionCollectionPanel) : Runnable {
    override fun run() {
        panel.loadMore()
    }
}
