/*
 * Creates a group in the quotation store from caption and captionPrefix, then posts the returned
 * string to the main handler for delivery to callback.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

internal class QueryByCollectionAndNameTask(
        val quotationManager: QuotationManager,
        val caption: String,
        val captionPrefix: String,
        val callback: OnStringResultCallback?) : Runnable {

    override fun run() {
        val result = quotationManager.quotationStore.createGroup(caption, captionPrefix)
        quotationManager.mainHandler.post(QueryByCollectionAndNameResultTask(this, result))
    }

}
