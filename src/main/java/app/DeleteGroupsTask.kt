/*
 * Deletes the given group ids from the quotation store and posts a true or false result task to
 * the main handler.
 */
package app

import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback

internal class DeleteGroupsTask(val quotationManager: QuotationManager, val groupIds: Array<out String>, val callback: OnBooleanResultCallback?) : Runnable {

    override fun run() {
        try {
            quotationManager.quotationStore.deleteGroups(*groupIds)
            quotationManager.mainHandler.post(DeleteGroupsSucceededTask(this))
        } catch (e: Exception) {
            // Any Exception from the store becomes false.
            quotationManager.mainHandler.post(DeleteGroupsFailedTask(this))
        }
    }

}
