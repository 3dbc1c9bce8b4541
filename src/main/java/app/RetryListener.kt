/*
 * Turns a retry tap on the status view into a presenter onDismiss call.
 */
package app

class RetryListener(val panel: SmartAssistantController) : StatusView.RetryListener {

    override fun onRetry() {
        panel.presenter.onDismiss()
    }
}
