/*
 * Passes the group list from ListLookupTask, which may be null, to that task's callback when run.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup

class ListLookupDelivery(
    private val task: ListLookupTask,
    private val results: List<QuotationGroup>?
) : Runnable {
    override fun run() {
        task.callback.resultBack(results)
    }
}
