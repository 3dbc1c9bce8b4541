/*
 * Wraps a data source's loadMore so it can be posted to a view with a delay.
 */
package app

class LoadMoreRunnable(private val loader: CollectionDataSource) : Runnable {
    override fun run() {
        loader.loadMore()
    }
}
