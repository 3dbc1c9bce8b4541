/*
 * Looks up one collection by collectionId in the host's quotationStore and posts it to the host's
 * mainHandler in a CollectionDelivery, which also accepts null.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionResultCallback

class CollectionTask(
    private val host: QuotationManager,
    private val collectionId: String,
    val callback: OnCollectionResultCallback
) : Runnable {

    override fun run() {
        val collection = host.quotationStore.getCollection(collectionId)
        host.mainHandler.post(CollectionDelivery(this, collection))
    }
}
