/*
 * Routes a retry tap on the status view to the presenter's onDismiss call.
 */
package app

/**
 * The listener holds the featured view, whose presenter is read on each retry.
 */
class FeaturedRetryListener(private val featuredView: FeaturedView) : StatusView.RetryListener {
    override fun onRetry() {
        featuredView.presenter.onDismiss()
    }

}
