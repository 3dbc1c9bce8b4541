/*
 * Deletes all the given keys from the host's quotationStore in one call, then posts
 * BatchSaveSucceeded or BatchSaveFailed to the host's mainHandler.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback

class BatchSaveTask(
    private val host: QuotationManager,
    private val keys: Array<out String>,
    val callback: OnBooleanResultCallback?
) : Runnable {

    override fun run() {
        try {
            host.quotationStore.deleteItems(*keys)
            host.mainHandler.post(BatchSaveSucceeded(this))
        } catch (e: Exception) {
            host.mainHandler.post(BatchSaveFailed(this))
        }
    }
}
