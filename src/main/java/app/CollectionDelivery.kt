/*
 * Passes the collection found by CollectionTask, which may be null, to that task's callback when
 * run.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection

class CollectionDelivery(
    private val task: CollectionTask,
    private val collection: QuotationCollection?
) : Runnable {
    override fun run() {
        task.callback.resultBack(collection)
    }
}
