/*
 * Retry on the grid's error screen asks the presenter to dismiss.
 */
package app

class GridRetryCallback(private val panel: GridPanel) : StatusView.RetryListener {
    override fun onRetry() {
        panel.presenter.onDismiss()
    }
}
