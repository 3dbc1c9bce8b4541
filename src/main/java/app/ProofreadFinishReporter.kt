/*
 * Logs the proofreading-finished op event, with the controller's errorCount as d_number and the
 * current app package as d_pkg, both read when the task runs.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils

internal class ProofreadFinishReporter(private val parent: AiProofreadResponseListener) : BaseTask() {

    override fun execute() {
        parent.assistContext.opLogger.collectOpLog("FT89118", MapUtils.create()
            .append("d_number", parent.controller.errorCount.toString())
            .append("d_pkg", parent.assistContext.imeInput.currentPackageName)
            .map())
    }
}
