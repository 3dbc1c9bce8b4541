/*
 * Writes groupName for groupId through quotationStore.updateGroup, then posts PairAddSucceeded to
 * the host's mainHandler, or PairAddFailed if that call throws any Exception.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback

class PairAddTask(
    private val host: QuotationManager,
    private val groupId: String,
    private val groupName: String,
    val callback: OnBooleanResultCallback?
) : Runnable {

    override fun run() {
        try {
            host.quotationStore.updateGroup(groupId, groupName)
            // With a null callback, neither outcome is reported.
            host.mainHandler.post(PairAddSucceeded(this))
        } catch (e: Exception) {
            host.mainHandler.post(PairAddFailed(this))
        }
    }
}
