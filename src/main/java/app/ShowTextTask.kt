/*
 * Fills the shared new-line views with a text emoji followed by the X3, X10 and X100 labels, then
 * shows the line and logs it if the assistant display allows. It works like ShowEmojiTask but uses
 * no image.
 */
package app

import android.util.TypedValue

/**
 * 显示纯文字表情的新行候选项 X3/X10/X100
 */
class ShowTextTask(
    private val owner: EmojiNewLineHandler,
    private val text: String
) : Runnable {
    override fun run() {
        owner.inflateAndBindViews()
        // The views are reused, so any image left there by ShowEmojiTask must be removed.
        owner.textView3?.setCompoundDrawables(null, null, null, null)
        owner.textView10?.setCompoundDrawables(null, null, null, null)
        owner.textView100?.setCompoundDrawables(null, null, null, null)
        val textSize = owner.mLineTextSize * AlphaUtils.getScalePercent() / 100
        owner.textView3?.setTextColor(owner.assistContext.style.textColor)
        owner.textView10?.setTextColor(owner.assistContext.style.textColor)
        owner.textView100?.setTextColor(owner.assistContext.style.textColor)
        // Example: text "☀" gives the labels "☀ X3", "☀ X10" and "☀ X100".
        owner.textView3?.text = "$text X3"
        owner.textView10?.text = "$text X10"
        owner.textView100?.text = "$text X100"
        owner.textView3?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        owner.textView10?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        owner.textView100?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        owner.currentWord = text
        if (owner.assistContext.smartAssistantDisplay != null && owner.assistContext.smartAssistantDisplay!!.canLowRightShow()) {
            owner.visible = true
            owner.assistContext.smartAssistantDisplay?.showNewLine(owner.newLineView!!)
            owner.logNewLineShown()
        }
    }
}
