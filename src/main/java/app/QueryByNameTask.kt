/*
 * Calls the store's createCollection with name and posts the returned string to the main handler,
 * which passes it to callback.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

internal class QueryByNameTask(
        val quotationManager: QuotationManager,
        val name: String,
        val callback: OnStringResultCallback?) : Runnable {

    override fun run() {
        val result = quotationManager.quotationStore.createCollection(name)
        quotationManager.mainHandler.post(QueryByNameResultTask(this, result))
    }

}
