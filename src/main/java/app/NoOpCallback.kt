/*
 * Status view retry listener whose onRetry has an empty body.
 */
package app

class NoOpCallback : StatusView.RetryListener {
    override fun onRetry() {
    }
}
