/*
 * Passes the list built by CollectionListTask, which may be null, to that task's callback when
 * run.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection

class CollectionListDelivery(
    private val task: CollectionListTask,
    private val results: List<QuotationCollection>?
) : Runnable {
    override fun run() {
        task.callback.resultBack(results)
    }
}
