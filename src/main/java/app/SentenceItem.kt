/*
 * Text resource item that builds a cleaned display string and uses its measured width to choose
 * how many grid columns it spans and which row group it joins. getDisplayText strips comments
 * through ContentFormatter and caches the result on the first call. measureLines measures that
 * text, rounds the needed columns up to a power of two capped at 4, and sets spanSize and groupId.
 * After that, ratio reports the width per span. A missing resId is replaced by a random UUID.
 */
package app

import android.graphics.Paint
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.min

open class SentenceItem(type: Int, resId: String?, val content: String?)
    : ResourceItem(type, resId ?: UUID.randomUUID().toString()) {

    /**
     * Uses type 0.
     */
    constructor(resId: String?, content: String?) : this(0, resId, content)

    /** 测量得到的文本宽度 */
    private var measuredWidth = 0
    /**
     * Null means the display text has not been built yet.
     */
    private var cachedText: String? = null

    /** 内容宽 / 分配的 spanSize */
    val ratio: Float
        get() = if (measuredWidth > 0 && spanSize > 0) measuredWidth / spanSize.toFloat() else 0f

    /**
     * Recomputed on every access, with no cache, and empty when content is null.
     */
    val plainText: String
        get() = content?.let { ContentFormatter.stripComments(it, false) } ?: ""

    fun getDisplayText(compactNewlines: Boolean): String {
        if (cachedText == null) {
            cachedText = if (content == null) "" else run {
                val stripped = ContentFormatter.stripComments(content!!, true)
                val processed = if (compactNewlines)
                    ContentFormatter.collapseNewlines(stripped) else stripped
                processed ?: ""
            }
        }
        return cachedText!!
    }

    /**
     * 按内容宽度计算所需列数（取 2 的幂，最多 4）；超出剩余列数且剩余列数不为 4 时分到下一组。
     * 返回所在分组。
     */
    fun measureLines(
        paint: Paint, currentLine: Int, cellWidth: Int,
        spacing: Int, horizontalPadding: Int, availableSpans: Int
    ): Int {
        // Stored so that ratio can divide it by the chosen spanSize.
        measuredWidth = paint.measureText(getDisplayText(false)).toInt()
        val contentWidth = measuredWidth + horizontalPadding * 2 + spacing
        val unitWidth = cellWidth + spacing
        // Example: width 60, padding 10 and spacing 8 give 88; with cellWidth 50 the unit is 58,
        // so 88 / 58 = 1.52, which rounds up to 2 columns. Width 150 gives 178 / 58 = 3.07, which
        // rounds up to 4.
        val needed = nextPowerOfTwo(ceil(contentWidth.toDouble() / unitWidth).toInt())

        // Example: needing 4 columns with 2 available moves the item to group currentLine + 1,
        // while a full row of 4 keeps it on currentLine even if it needs more.
        return if (needed > availableSpans && availableSpans != 4) {
            groupId = currentLine + 1
            spanSize = min(needed, 4)
            groupId
        } else {
            groupId = currentLine
            spanSize = min(needed, 4)
            groupId
        }
    }

    /**
     * Returns 1 for any value up to 1, including 0; 3 becomes 4 and 5 becomes 8, and the caller
     * then caps 8 at 4.
     */
    private fun nextPowerOfTwo(value: Int): Int {
        var n = 1
        while (n < value) n *= 2
        return n
    }

    override fun equals(other: Any?): Boolean =
        if (other != null && other is SentenceItem)
            /**
             * Either check is enough on its own, so items with different ids but the same content
             * compare equal.
             */
            resId == other.resId || content == other.content
        else super.equals(other)

    companion object
}
