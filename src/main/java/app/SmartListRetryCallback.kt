/*
 * Retry on the list's error screen asks the presenter to dismiss.
 */
package app

class SmartListRetryCallback(private val panel: SmartListPanel) : StatusView.RetryListener {
    override fun onRetry() {
        panel.presenter.onDismiss()
    }
}
