/*
 * Converts an extracted text's selection into absolute start and end offsets, using [0, 0] for
 * anything unusable.
 */
package app

import android.view.inputmethod.ExtractedText

object SelectionHelper {

    /**
     * 获取当前的选中区间
     */
    fun getSelectionRange(extractedText: ExtractedText?): IntArray {
        if (extractedText != null) {
            var start = extractedText.selectionStart
            if (start < 0) {
                start = extractedText.selectionEnd
            }

            if (start < 0) {
                return IntArray(2)
            }
            // Offsets are relative to startOffset: start 3, end 7, startOffset 100 give [103,
            // 107]; a negative start falls back to the end, and an inverted range gives [0, 0].
            start += extractedText.startOffset
            val end = extractedText.selectionEnd + extractedText.startOffset
            if (start > end) {
                return IntArray(2)
            }

            return intArrayOf(start, end)
        }
        return IntArray(2)
    }
}
