package app

import android.text.Spannable
import android.text.SpannableString
import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the proofreading service's corrections and turns them into the clickable proofread text
 * and, once applied, into the corrected text. Each correction (fragment) names the wrong text
 * ("ori_frag"), its correction ("crct_frag") and where the wrong text starts and ends in the
 * checked text ("begin_pos", "end_pos").
 */
object ProofreadParser {

    /** The corrections of a JSON array of fragments, or null when it can't be read. */
    fun parseMatches(json: String): List<TrimmedTextItem>? = try {
        parseFragments(JSONArray(json))
    } catch (e: JSONException) {
        null
    }

    fun parseFragments(fragments: JSONArray): List<TrimmedTextItem> {
        val items = ArrayList<TrimmedTextItem>()
        for (i in 0 until fragments.length()) {
            val fragment = fragments.optJSONObject(i) ?: continue
            val item = TrimmedTextItem()
            item.leftText = fragment.optString("ori_frag")
            item.rightText = fragment.optString("crct_frag")
            item.leadingTrim = fragment.optInt("begin_pos")
            item.trailingTrim = fragment.optInt("end_pos")
            item.trimCommonSpaces()
            items.add(item)
        }
        items.sortBy { it.leadingTrim }
        return items
    }

    /** True when the text holds at least one Chinese character. */
    fun isChineseText(text: String): Boolean = text.any { it in '\u4e00'..'\u9fa5' }

    /**
     * The checked text with each correction's wrong text marked by a clickable span, in the order
     * of matches. A correction whose range lies outside the text gets no span.
     */
    fun buildProofreadText(
        assistContext: AssistContext,
        matches: List<TrimmedTextItem>,
        text: String?,
        listener: SpanClickCallback?
    ): SpannableString {
        val result = SpannableString(text ?: "")
        val markColor = assistContext.style.linkColors.defaultColor
        for (item in matches) {
            if (inRange(item, result.length)) {
                result.setSpan(
                    AiProofreadClickableSpan(listener, markColor),
                    item.leadingTrim, item.trailingTrim, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return result
    }

    /**
     * The checked text with the corrections applied: every one when all is true, else those whose
     * span is selected. Spans and matches pair up by index.
     */
    fun buildCommitText(
        proofreadText: SpannableString,
        text: String?,
        matches: List<TrimmedTextItem>,
        all: Boolean
    ): String {
        val source = text ?: return ""
        val spans = proofreadText.getSpans(0, proofreadText.length, AiProofreadClickableSpan::class.java)
            .sortedBy { proofreadText.getSpanStart(it) }
        val builder = StringBuilder()
        var cursor = 0
        var spanIndex = 0
        for (item in matches) {
            if (!inRange(item, source.length)) {
                continue
            }
            val span = spans.getOrNull(spanIndex++)
            if (item.leadingTrim < cursor) {
                continue
            }
            if (all || span?.isSelected == true) {
                builder.append(source, cursor, item.leadingTrim)
                builder.append(item.rightText ?: "")
                cursor = item.trailingTrim
            }
        }
        builder.append(source, cursor, source.length)
        return builder.toString()
    }

    private fun inRange(item: TrimmedTextItem, length: Int): Boolean =
        item.leadingTrim >= 0 && item.trailingTrim <= length && item.leadingTrim < item.trailingTrim
}
