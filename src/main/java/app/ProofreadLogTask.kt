/*
 * Writes one usage log entry after a correction has been committed. Each AiProofreadClickableSpan
 * is paired with the matches item at the same index. Each pair is written as its left text, a
 * comma and its right text, then a 1 if it was accepted or a 0 if not, then a bar. The commit
 * text, with every # removed, is joined to that list by a #.
 */
package app

import android.text.SpannableString
import android.text.TextUtils

import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class ProofreadLogTask(
    private val outer: AiProofreadAssist,
    private val commitText: String,
    private val text: SpannableString,
    private val includeAll: Boolean
) : SafeRunnable() {
    override fun execute() {
        var commitText = this.commitText
        var builder = StringBuilder()
        if (!TextUtils.isEmpty(commitText)) {
            commitText = commitText.replace("#".toRegex(), "")
        }
        val spanLen = text.length
        val proofreadSpans = text.getSpans(0, spanLen, AiProofreadClickableSpan::class.java)
        val matches = outer.matches
        // Example: with includeAll false, a selected (A,B) and an unselected (C,D) give
        // A,B1|C,D0|.
        proofreadSpans.forEachIndexed { index, span ->
            val matchItem = matches[index]
            if (includeAll || span.isSelected) {
                builder.append(matchItem.leftText).append(",")
                builder.append(matchItem.rightText).append("1|")
            } else {
                builder.append(matchItem.leftText).append(",")
                builder.append(matchItem.rightText).append("0|")
            }
        }
        // Input style 0 logs status 1; any other style logs 2.
        val cn_status = if (outer.assistContext.resources.inputStyle == 0) {
            "1"
        } else {
            "2"
        }
        outer.assistContext.opLogger.collectOpLog(
            "FT89119",
            MapUtils.create()
                .append("d_pkg", outer.assistContext.imeInput.composingText)
                .append("d_from", RunConfig.getFlyPocketFrom())
                .append("i_content_correct", commitText + "#" + builder)
                .append("d_status", cn_status)
                .map()
        )
        outer.assistContext.opLogger.logOp(outer.getCurrentPosition())
    }

}
