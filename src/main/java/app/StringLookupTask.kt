/*
 * Reads a collection version keyed by remoteId rather than collectionId, using
 * getCollectionVersionByCId, and posts it through the host's mainHandler in a
 * StringLookupDelivery.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

class StringLookupTask(
    private val host: QuotationManager,
    private val remoteId: String,
    val callback: OnStringResultCallback
) : Runnable {

    override fun run() {
        val version = host.quotationStore.getCollectionVersionByCId(remoteId)
        host.mainHandler.post(StringLookupDelivery(this, version))
    }
}
