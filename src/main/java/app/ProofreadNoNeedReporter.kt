/*
 * Logs the same op event for the no-need case, with errorCount set to 0 just before posting and
 * the current package as d_pkg.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils

internal class ProofreadNoNeedReporter(private val parent: AiProofreadResponseListener) : BaseTask() {

    override fun execute() {
        parent.assistContext.opLogger.collectOpLog("FT89118", MapUtils.create()
            .append("d_number", parent.controller.errorCount.toString())
            .append("d_pkg", parent.assistContext.imeInput.currentPackageName)
            .map())
    }
}
