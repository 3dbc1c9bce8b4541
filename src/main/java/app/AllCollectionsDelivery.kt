/*
 * Hands the collection list fetched by AllCollectionsTask, which may be null, to that task's
 * callback when run.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection

class AllCollectionsDelivery(
    private val task: AllCollectionsTask,
    private val results: List<QuotationCollection>?
) : Runnable {
    override fun run() {
        task.callback.resultBack(results)
    }
}
