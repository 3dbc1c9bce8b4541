/*
 * When the user retries from an error tip, the panel is reopened through the presenter's onOpen.
 */
package app

class TipCallback(private val chatHelperView: ChatHelperView): StatusView.RetryListener {
    override fun onRetry() {
        chatHelperView.presenter.onOpen()
    }
}
