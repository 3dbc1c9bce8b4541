/*
 * Reads one collection's version by collectionId from the host's quotationStore and posts it
 * through the host's mainHandler in a StringFetchDelivery.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

class StringFetchTask(
    private val host: QuotationManager,
    private val collectionId: String,
    val callback: OnStringResultCallback
) : Runnable {

    override fun run() {
        val version = host.quotationStore.getCollectionVersion(collectionId)
        host.mainHandler.post(StringFetchDelivery(this, version))
    }
}
