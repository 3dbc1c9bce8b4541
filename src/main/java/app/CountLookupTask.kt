/*
 * Counts the items of one collection in the host's quotationStore, then posts the Int through the
 * mainHandler in a CountLookupDelivery.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

class CountLookupTask(
    private val host: QuotationManager,
    private val collectionId: String,
    val callback: OnStringResultCallback
) : Runnable {

    override fun run() {
        val count = host.quotationStore.countItems(collectionId)
        host.mainHandler.post(CountLookupDelivery(this, count))
    }
}
