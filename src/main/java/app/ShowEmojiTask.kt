/*
 * Fills the shared new-line views with an emoji image and " X3", " X10" and " X100" labels, then
 * shows the line and logs it if the assistant display allows.
 */
package app

import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * 显示带表情图片的新行候选项 X3/X10/X100
 */
class ShowEmojiTask(
    private val drawable: Drawable,
    private val owner: EmojiNewLineHandler,
    private val text: String
) : Runnable {
    override fun run() {
        owner.inflateAndBindViews()
        // getScalePercent is applied as a percentage: with a base of 60 px and a scale of 80,
        // drawableSize is 4800 and the bounds come to 48 px. Text size is scaled the same way but
        // not truncated.
        val drawableSize = owner.mLineDrawableSize * AlphaUtils.getScalePercent()
        val textSize = owner.mLineTextSize * AlphaUtils.getScalePercent() / 100
        val size = (drawableSize / 100).toInt()
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set
        // first; the same drawable instance goes to all three views.
        drawable.setBounds(0, 0, size, size)
        owner.textView3?.setCompoundDrawables(drawable, null, null, null)
        owner.textView10?.setCompoundDrawables(drawable, null, null, null)
        owner.textView100?.setCompoundDrawables(drawable, null, null, null)
        owner.textView3?.setTextColor(owner.assistContext.style.textColor)
        owner.textView10?.setTextColor(owner.assistContext.style.textColor)
        owner.textView100?.setTextColor(owner.assistContext.style.textColor)
        owner.textView3?.text = " X3"
        owner.textView10?.text = " X10"
        owner.textView100?.text = " X100"
        owner.textView3?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        owner.textView10?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        owner.textView100?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        owner.currentWord = text
        // Shows and logs only when a display exists and canLowRightShow() agrees; newLineView is
        // non-null here because inflateAndBindViews ran first. currentWord is still set when the
        // line is not shown.
        if (owner.assistContext.smartAssistantDisplay != null && owner.assistContext.smartAssistantDisplay!!.canLowRightShow()) {
            owner.visible = true
            owner.assistContext.smartAssistantDisplay?.showNewLine(owner.newLineView!!)
            owner.logNewLineShown()
        }
    }
}
