/*
 * Calls the store's createItem with caption and captionPrefix and posts the returned string to the
 * main handler for the callback.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

internal class QueryByGroupAndContentTask(val quotationManager: QuotationManager, val caption: String, val captionPrefix: String, val callback: OnStringResultCallback?) : Runnable {

    override fun run() {
        val result = quotationManager.quotationStore.createItem(caption, captionPrefix)
        quotationManager.mainHandler.post(QueryByGroupAndContentResultTask(this, result))
    }

}
