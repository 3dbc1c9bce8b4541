/*
 * Hands the given collection list to quotationStore.updateCollectionOrder, with no callback to
 * report back and no exception handling.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection

class ItemsAddTask(
    private val host: QuotationManager,
    private val items: MutableList<QuotationCollection>
) : Runnable {
    override fun run() {
        host.quotationStore.updateCollectionOrder(items)
    }
}
