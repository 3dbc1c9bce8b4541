/*
 * Reads every collection from the host's quotationStore, then posts an AllCollectionsDelivery to
 * the host's mainHandler so the callback gets the list.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionListResultCallback

class AllCollectionsTask(
    private val host: QuotationManager,
    val callback: OnCollectionListResultCallback
) : Runnable {

    override fun run() {
        val collections = host.quotationStore.listCollections()
        host.mainHandler.post(AllCollectionsDelivery(this, collections))
    }
}
