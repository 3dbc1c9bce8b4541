/*
 * Background task that logs a figure-text pick as op-log event FT89177 with the input word, item
 * id, entry source, composing text, input source and mode status. It then logs the owner's current
 * position.
 */
package app

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem

class FigureTextStatTask(
    private val owner: FigureTextAssist,
    private val inputWord: String?,
    private val item: FigureTextItem,
    private val source: String,
    private val status: String
) : BaseTask() {
    override fun execute() {
        // Every '#' is stripped from the input word before logging, and a null word stays null.
        owner.assistContext.opLogger.collectOpLog(
            "FT89177",
            MapUtils.create()
                .append("i_inputword", inputWord?.replace("#".toRegex(), ""))
                .append("d_id", item.mFlowerId)
                .append("d_from", RunConfig.getFlyPocketFrom())
                .append("d_pkg", owner.assistContext.imeInput.composingText)
                .append("d_type", source)
                .append("d_status", status)
                .map()
        )
        owner.assistContext.opLogger.logOp(owner.getCurrentPosition())
    }
}
