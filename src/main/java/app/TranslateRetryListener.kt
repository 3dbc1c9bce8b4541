/*
 * A retry tap on the status view re-runs the panel's last translation.
 */
package app

class TranslateRetryListener(private val panel: TranslatePanel): StatusView.RetryListener {
    override fun onRetry() {
        panel.inputPresenter.retranslateLast()
    }
}
