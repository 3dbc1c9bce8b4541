/*
 * Passes collectionId, versionLower, versionUpper and updateTag to
 * quotationStore.updateCollectionStats, and the task has no callback, so no caller learns the
 * outcome.
 */
package app

class RangeUpdateTask(
    private val host: QuotationManager,
    private val collectionId: String,
    private val versionLower: Int,
    private val versionUpper: Int,
    private val updateTag: Boolean
) : Runnable {

    override fun run() {
        try {
            // Any Exception thrown here is caught and dropped.
            host.quotationStore.updateCollectionStats(
                collectionId,
                versionLower,
                versionUpper,
                updateTag
            )
        } catch (e: Exception) {
        }
    }
}
