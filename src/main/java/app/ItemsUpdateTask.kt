/*
 * Passes the given item list to quotationStore.updateItemOrder, with no callback and no exception
 * handling.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem

class ItemsUpdateTask(
    private val host: QuotationManager,
    private val items: List<QuotationItem>
) : Runnable {
    override fun run() {
        host.quotationStore.updateItemOrder(items)
    }
}
