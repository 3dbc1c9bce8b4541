/*
 * Executor task that records one op log entry for a panel item pick, with the input text minus any
 * '#' characters, the item type, composingText and a status flag. It then logs the panel's current
 * position.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils

class ClickStatTask(
    private val context: BiuBiuPanel,
    private val inputText: String,
    private val item: StateInfo
) : BaseTask() {
    override fun execute() {
        // Status 0 is logged as "1"; any other status is logged as "2".
        val status = if (context.assistContext.resources.status == 0) "1" else "2"
        val opLogger = context.assistContext.opLogger
        opLogger.collectOpLog(
            "FT89116",
            MapUtils.create()
                .append("i_inputword", inputText.replace("#".toRegex(), ""))
                .append("d_type", item.itemType.toString())
                .append("d_pkg", context.assistContext.imeInput.composingText)
                .append("d_status", status).map()
        )
        opLogger.logOp(context.getCurrentPosition())
    }
}
