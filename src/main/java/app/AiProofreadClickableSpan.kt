package app

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Marks one suggested correction in the proofread text. A tap selects or unselects it and tells
 * the callback, so the selected count is refreshed.
 */
class AiProofreadClickableSpan(
    private val callback: SpanClickCallback?,
    private val markColor: Int
) : ClickableSpan() {

    var isSelected: Boolean = false

    override fun onClick(widget: View) {
        isSelected = !isSelected
        callback?.onSpanClick(false)
        widget.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = markColor
        ds.isUnderlineText = !isSelected
    }
}
