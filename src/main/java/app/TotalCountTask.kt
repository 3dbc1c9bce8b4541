/*
 * Counts with quotationStore.countAll and posts the Int through the host's mainHandler in a
 * TotalCountDelivery, which turns it into a string.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback

class TotalCountTask(
    private val host: QuotationManager,
    val callback: OnStringResultCallback
) : Runnable {

    override fun run() {
        val total = host.quotationStore.countAll()
        host.mainHandler.post(TotalCountDelivery(this, total))
    }
}
