/*
 * Lists the groups of one collection from the host's quotationStore and posts them through the
 * host's mainHandler in a ListLookupDelivery.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnGroupListResultCallback

class ListLookupTask(
    private val host: QuotationManager,
    private val collectionId: String,
    val callback: OnGroupListResultCallback
) : Runnable {

    override fun run() {
        val groups = host.quotationStore.listGroups(collectionId)
        host.mainHandler.post(ListLookupDelivery(this, groups))
    }
}
