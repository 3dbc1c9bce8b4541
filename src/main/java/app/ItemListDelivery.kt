/*
 * Passes the item list from ItemListTask, which may be null, to that task's callback when run.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem

class ItemListDelivery(
    private val task: ItemListTask,
    private val results: List<QuotationItem>?
) : Runnable {
    override fun run() {
        task.callback.resultBack(results)
    }
}
