/*
 * Calls listCollectionsWithGroups on the host's quotationStore, then posts the result through the
 * host's mainHandler inside a CollectionListDelivery.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionListResultCallback

class CollectionListTask(
    private val host: QuotationManager,
    val callback: OnCollectionListResultCallback
) : Runnable {

    override fun run() {
        val merged = host.quotationStore.listCollectionsWithGroups()
        host.mainHandler.post(CollectionListDelivery(this, merged))
    }
}
