/*
 * Makes ranges of a fixed text clickable and styled, then puts the result on a TextView. The
 * setters store global colors, underline and background in fields, and each add call reads them at
 * that moment to build a TouchableSpan, so set the globals before the add calls they should
 * affect. A TextInfo's own non-null style values override the globals for that span. The add
 * variants all end in the TextInfo-based add, which validates the range and attaches the span.
 * apply() then shows the text, or create() returns it. TouchableLinkMovementMethod tracks which
 * span a finger is on and flips its pressed state, which switches between normal and pressed
 * colors.
 */
package com.iflytek.inputmethod.common.util.spannable

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import app.R

/**
 * 点击文本助手，采取builder的方式构建可点击范围
 *
 * eg:
 * ```Kotlin
 * ClickSpannableHelper(this, content)
 * .setNormalColorInt(Color.BLUE)
 * .add(startIndex, endIndex) { word, position, info ->
 *      HandleClick()
 * }.addByFindFirst("hello") { word, position, info ->
 *      HandleClick()
 * }.apply()
 * ```
 */
class ClickSpannableHelper constructor(val tv: TextView, val content: CharSequence) {
    /**
     * Every span is set on this one copy; the content parameter itself stays unchanged and only
     * serves for length checks and searching.
     */
    private val sb = SpannableString(content)

    // 页面Context,控件在页面应该是可见的
    private val context: Context by lazy {
        tv.context
    }

    // 全局正常文本颜色
    @ColorInt
    private var globalNormalColor: Int = 0

    // 全局点击文本颜色
    @ColorInt
    private var globalPressedColor: Int = 0

    // 全局正常背景色，默认透明
    @ColorInt
    private var globalNormalBgColor: Int = Color.TRANSPARENT

    // 全局点击背景色
    @ColorInt
    private var globalPressedBgColor: Int = Color.TRANSPARENT

    // 全局正常的下划线的显示
    private var globalHasUnderline: Boolean = false

    /**
     * Both text colors default to the same resource color, so nothing visibly changes on press
     * unless a pressed color is set.
     */
    init {
        globalNormalColor = ContextCompat.getColor(context, R.color.color_main_647EFE)
        globalPressedColor = ContextCompat.getColor(context, R.color.color_main_647EFE)
        // 去除点击背景色
        tv.highlightColor = Color.TRANSPARENT
    }

    /**
     * The *ColorInt setters take resolved ARGB values, while the setters below take color resource
     * ids and resolve them through the TextView's context.
     */
    fun setNormalColorInt(@ColorInt color: Int) = apply {
        globalNormalColor = color
    }

    fun setPressedColorInt(@ColorInt color: Int) = apply {
        globalPressedColor = color
    }

    fun setNormalBgColorInt(@ColorInt color: Int) = apply {
        globalNormalBgColor = color
    }

    fun setPressedBgColorInt(@ColorInt color: Int) = apply {
        globalPressedBgColor = color
    }


    fun setNormalColor(@ColorRes colorRes: Int) = apply {
        globalNormalColor = ContextCompat.getColor(context, colorRes)
    }

    fun setPressedColor(@ColorRes colorRes: Int) = apply {
        globalPressedColor = ContextCompat.getColor(context, colorRes)
    }

    fun setNormalBgColor(@ColorRes colorRes: Int) = apply {
        globalNormalBgColor = ContextCompat.getColor(context, colorRes)
    }

    fun setPressedBgColor(@ColorRes colorRes: Int) = apply {
        globalPressedBgColor = ContextCompat.getColor(context, colorRes)
    }

    fun setHasUnderline(hasUnderline: Boolean) = apply {
        globalHasUnderline = hasUnderline
    }

    /**
     * Wraps explicit indices in a TextInfo with no style overrides, so the span uses the global
     * style.
     */
    fun add(
        startIndex: Int,
        endIndex: Int,
        info: Any? = null,
        clickListener: ((String, Int, Any?) -> Unit)? = null
    ) = apply {
        add(TextInfo(startIndex, endIndex).apply {
            extrasInfo = info
        }, clickListener = clickListener)
    }

    /**
     * Marks only the first occurrence of highLightContent; nothing is added when it is null, empty
     * or absent.
     */
    fun addByFindFirst(
        highLightContent: String?, info: Any? = null,
        clickListener: ((String, Int, Any?) -> Unit)? = null
    ) = apply {
        addByFindFirst(
            TextInfo(0, 0, highLightContent).apply {
                extrasInfo = info
            },
            clickListener = clickListener
        )
    }

    fun addByFindFirst(
        textSpannable: TextInfo,
        clickListener: ((String, Int, Any?) -> Unit)? = null
    ) = apply {
        val content = textSpannable.content
        if (content.isNullOrEmpty()) return@apply
        // Searches the original content. For example, finding "hello" in "say hello" gives
        // startIndex 4 and endIndex 9.
        textSpannable.startIndex = this.content.indexOfAny(mutableListOf(content))
        if (textSpannable.startIndex == -1) return@apply
        textSpannable.endIndex = textSpannable.startIndex + content.length
        add(textSpannable, clickListener)
    }

    /**
     * Each item's list position is passed to its listener as the Int argument, so callers can tell
     * the items apart.
     */
    fun addList(list: List<TextInfo>, clickListener: ((String, Int, Any?) -> Unit)? = null) =
        apply {
            list.forEachIndexed { index, spanAppend ->
                add(spanAppend, clickListener, index)
            }
        }

    /**
     * Captures the style values now. Later setter calls do not change spans that already exist.
     */
    fun add(
        textSpannable: TextInfo,
        clickListener: ((String, Int, Any?) -> Unit)? = null,
        index: Int = 0
    ) = apply {
        val start = textSpannable.startIndex;
        val end = textSpannable.endIndex
        // Ranges are silently skipped unless 0 <= start <= end <= content.length. start == end
        // passes but yields an empty span.
        if (start > end || start < 0 || end < 0 || end > this.content.length) return@apply
        sb.setSpan(object : TouchableSpan(
            textSpannable.normalTextColor ?: globalNormalColor,
            textSpannable.pressedTextColor ?: globalPressedColor,
            textSpannable.normalBgColor ?: globalNormalBgColor,
            textSpannable.pressedBgColor ?: globalPressedBgColor,
            textSpannable.hasUnderline ?: globalHasUnderline,
            textSpannable.typeface
        ) {
            // Reports the span's current text, the index (0 unless it came from addList) and the
            // TextInfo's extrasInfo.
            override fun onClick(widget: View) {
                val spanStr = sb.subSequence(start, end).toString()
                clickListener?.invoke(spanStr, index, textSpannable.extrasInfo)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The movement method is needed for spans to receive touches; it is only installed once a
        // span is actually added.
        tv.movementMethod = TouchableLinkMovementMethod
    }

    /**
     * Spans added after this call do not appear until apply() is called again.
     */
    fun apply() {
        tv.text = sb
    }

    fun create(): SpannableString {
        return sb
    }

    /**
     * Subclasses supply onClick; this class only paints the span according to the pressed flag set
     * by the movement method.
     */
    abstract class TouchableSpan constructor(
        private val normalTextColor: Int,
        private val pressedTextColor: Int,
        private val normalBackgroundColor: Int,
        private val pressedBackgroundColor: Int,
        private val hasUnderline: Boolean,
        private val typeface: Typeface
    ) : ClickableSpan() {
        private var isPressed: Boolean = false

        fun setPressed(isSelected: Boolean) {
            isPressed = isSelected
        }

        /**
         * The underline and typeface are always set from the constructor values, overriding the
         * default link underline applied by the superclass.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = if (isPressed) pressedTextColor else normalTextColor
            ds.bgColor = if (isPressed) pressedBackgroundColor else normalBackgroundColor
            ds.isUnderlineText = hasUnderline
            ds.typeface = typeface
        }
    }

    /**
     * A single shared object, so the pressed span is held in one field for every TextView using
     * it.
     */
    object TouchableLinkMovementMethod : LinkMovementMethod() {

        private var pressedSpan: ClickableSpan? = null

        /**
         * DOWN marks and selects the span under the finger. MOVE onto other text cancels the
         * press. Any other action clears it and forwards to LinkMovementMethod only if a press is
         * still active, which is what lets an UP fire onClick.
         */
        override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                pressedSpan = getPressedSpan(textView, spannable, event)
                if (pressedSpan != null) {
                    if (pressedSpan is TouchableSpan) {
                        (pressedSpan as TouchableSpan).setPressed(true)
                    }
                    Selection.setSelection(
                        spannable,
                        spannable.getSpanStart(pressedSpan),
                        spannable.getSpanEnd(pressedSpan)
                    )
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val touchedSpan = getPressedSpan(textView, spannable, event)
                // After leaving the span, pressedSpan is null, so the final event skips super and
                // no click fires even if the finger returns.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    if (pressedSpan is TouchableSpan) {
                        (pressedSpan as TouchableSpan).setPressed(false)
                    }
                    pressedSpan = null
                    Selection.removeSelection(spannable)
                }
            } else {
                if (pressedSpan != null) {
                    if (pressedSpan is TouchableSpan) {
                        (pressedSpan as TouchableSpan).setPressed(false)
                    }
                    super.onTouchEvent(textView, spannable, event)
                }
                pressedSpan = null
                Selection.removeSelection(spannable)
            }
            // Every touch is consumed, including touches outside any span, so the TextView gets no
            // other touch handling.
            return true
        }

        private fun positionWithinTag(position: Int, spanner: Spannable, tag: Any): Boolean {
            // Both bounds are inclusive, so an offset equal to the span end still counts as
            // inside.
            return position >= spanner.getSpanStart(tag) && position <= spanner.getSpanEnd(tag)
        }

        private fun getPressedSpan(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): ClickableSpan? {
            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, then maps them to a line and a character offset.
            var x = event.x.toInt()
            var y = event.y.toInt()
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link =
                buffer.getSpans(off, off, ClickableSpan::class.java)
            // When several clickable spans cover the offset, only the first one returned is used.
            return if (link.isNotEmpty()
                && positionWithinTag(off, buffer, link[0])
            ) link[0]
            else null
        }
    }
}
