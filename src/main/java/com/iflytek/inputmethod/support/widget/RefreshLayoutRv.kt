/*
 * RecyclerView that can keep a set gap below its last item. A styleable flag, read once at
 * construction and true by default, makes measuring cap height at the parent's size and makes each
 * layout pass reset bottom padding to a lazily provided offset minus the last child's own bottom
 * spacing.
 */
package com.iflytek.inputmethod.support.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import app.R
import app.SeventyDpPxProvider
import kotlin.jvm.JvmOverloads

open class RefreshLayoutRv @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, val defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * 底部刷新加载布局控件的屏幕偏移
     */
    private val bottomPadding: Float by lazy(SeventyDpPxProvider(context))

    /**
     * 是否需要在底部多留设定的空白
     */
    private var needAutoPaddingBottom: Boolean

    init {
        needAutoPaddingBottom = needPaddingBottom()
        // Lets items scroll and draw through the padded bottom area instead of being cut off
        // there.
        setClipToPadding(false)
    }

    /**
     * Returns true when no attrs are given or the attribute is unset; the typed array is recycled
     * after reading.
     */
    private fun needPaddingBottom(): Boolean {
        return attrs?.let {
            context.obtainStyledAttributes(
                it, R.styleable.RefreshLayoutRv
            ).run {
                getBoolean(
                    R.styleable.RefreshLayoutRv_needAutoPaddingBottom, true
                ).also {
                    recycle()
                }
            }
        } ?: true
    }

    /**
     * 需要底部留白时, 以 AT_MOST 方式测量高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Turns the parent's size into an upper bound, e.g. EXACTLY 800 becomes AT_MOST 800, so
        // the list can be shorter than its parent.
        if (needAutoPaddingBottom) {
            super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 按最后一个 item 的底部 padding 和 margin 设置 RecyclerView 的底部 padding
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (needAutoPaddingBottom) {
            // Uses the last attached child view; e.g. an offset of 210 with paddingBottom 10 and
            // bottomMargin 20 gives 180, with any fraction dropped by toInt.
            val paddingBottomHeight = if (childCount != 0) {
                getChildAt(childCount - 1)?.let {
                    it.paddingBottom + (it.layoutParams as MarginLayoutParams).bottomMargin
                } ?: 0
            } else 0
            setPadding(
                paddingLeft, paddingTop, paddingRight,
                (bottomPadding - paddingBottomHeight).toInt()
            )
        }
    }

    companion object {
        const val BOTTOM_OFFSET = 70f
    }
}
