/*
 * Lists the items of one collection from the host's quotationStore and posts them via the host's
 * mainHandler in an ItemListDelivery.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnItemListResultCallback

class ItemListTask(
    private val host: QuotationManager,
    private val collectionId: String,
    val callback: OnItemListResultCallback
) : Runnable {

    override fun run() {
        val items = host.quotationStore.listItems(collectionId)
        host.mainHandler.post(ItemListDelivery(this, items))
    }
}
