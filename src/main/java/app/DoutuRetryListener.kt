/*
 * Retrying from an error screen runs the presenter's onShow again.
 */
package app

class DoutuRetryListener(private val panel: DoutuPanel) : StatusView.RetryListener {

    override fun onRetry() {
        panel.presenter.onShow()
    }
}
