/*
 * Deletes the given collection ids from the quotation store, then posts a success or failure task
 * to the main handler.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback

internal class DeleteCollectionsTask(val quotationManager: QuotationManager, val collectionIds: Array<out String>, val callback: OnBooleanResultCallback?) : Runnable {

    override fun run() {
        try {
            quotationManager.quotationStore.deleteCollections(*collectionIds)
            quotationManager.mainHandler.post(DeleteCollectionsSucceededTask(this))
        } catch (e: Exception) {
            // Any Exception from the store is reported as false.
            quotationManager.mainHandler.post(DeleteCollectionsFailedTask(this))
        }
    }

}
