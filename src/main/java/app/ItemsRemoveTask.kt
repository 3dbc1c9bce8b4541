/*
 * Passes the given group list to quotationStore.updateGroupOrder, with no callback to report back
 * and no exception handling.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup

class ItemsRemoveTask(
    private val host: QuotationManager,
    private val items: MutableList<QuotationGroup>
) : Runnable {
    override fun run() {
        host.quotationStore.updateGroupOrder(items)
    }
}
