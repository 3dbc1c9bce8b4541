package app

class NoOpCallback : HintPanel.HintRetryListener {
    /**
     * Retry requests are ignored; nothing happens when this fires.
     */
    override fun onRetry() {
    }
}
