/*
 * Calls quotationStore.updateItem with collectionId and itemId, then posts PairRemoveSucceeded to
 * the host's mainHandler, or PairRemoveFailed when that call throws any Exception.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback

class PairRemoveTask(
    private val host: QuotationManager,
    private val collectionId: String,
    private val itemId: String,
    val callback: OnBooleanResultCallback?
) : Runnable {

    override fun run() {
        try {
            host.quotationStore.updateItem(collectionId, itemId)
            // With a null callback, neither outcome is reported.
            host.mainHandler.post(PairRemoveSucceeded(this))
        } catch (e: Exception) {
            host.mainHandler.post(PairRemoveFailed(this))
        }
    }
}
