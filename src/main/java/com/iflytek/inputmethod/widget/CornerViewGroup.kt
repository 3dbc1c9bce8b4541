/*
 * Positions exactly two inflated children: a ViewGroup and one other view. The inflation hook
 * sorts the children into the two fields. The measure pass computes both child rectangles and
 * caches them in the bound fields. The layout pass then places the children from those cached
 * rectangles, so it depends on measure having run first.
 */
package com.iflytek.inputmethod.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.R
import kotlin.math.roundToInt

class CornerViewGroup : ViewGroup {
    private var viewGroup: ViewGroup? = null
    private var cornerView: View? = null
    private val viewGroupBound = Rect()
    private val cornerViewBound = Rect()

    /**
     * These stay 0 when the single-argument constructor is used; with attributes present, each
     * defaults to the DIP_6 dimension.
     */
    private var verticalOffset = 0f
    private var horizontalOffset = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.also { attrs ->
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CornerViewGroup)
            verticalOffset = ta.getDimension(
                R.styleable.CornerViewGroup_cvg_vertical_offset,
                context.resources.getDimension(R.dimen.DIP_6)
            )
            horizontalOffset = ta.getDimension(
                R.styleable.CornerViewGroup_cvg_horizontal_offset,
                context.resources.getDimension(R.dimen.DIP_6)
            )
            ta.recycle()
        }
    }

    // The view group sits below the vertical offset; the corner view overlaps its top-right corner.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the offsets as used space shrinks the room left for the view group by those
        // amounts.
        measureChildWithMargins(viewGroup!!, widthMeasureSpec, horizontalOffset.toInt(), heightMeasureSpec, verticalOffset.toInt())
        measureChildWithMargins(cornerView!!, widthMeasureSpec, 0, heightMeasureSpec, 0)
        viewGroupBound.set(
            0, verticalOffset.roundToInt(),
            viewGroup?.measuredWidth ?: 0,
            (verticalOffset + (viewGroup?.measuredHeight ?: 0)).roundToInt()
        )
        // With a 100x40 group, a 20x20 corner and both offsets 6: the group gets (0,6,100,46) and
        // the corner gets (86,0,106,20), so the whole view measures 106x46.
        cornerViewBound.set(
            (viewGroupBound.right - (cornerView?.measuredWidth ?: 0) + horizontalOffset).roundToInt(),
            0,
            (viewGroupBound.right + horizontalOffset).roundToInt(),
            cornerView?.measuredHeight ?: 0
        )
        setMeasuredDimension(
            ((viewGroup?.measuredWidth ?: 0) + horizontalOffset).roundToInt(),
            ((viewGroup?.measuredHeight ?: 0) + verticalOffset).roundToInt()
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount != 2) {
            throw Exception("just support one ViewGroup + one View")
        }

        // Two ViewGroup children leave cornerView null; two plain views leave viewGroup null;
        // either case throws below.
        val len = childCount
        for (i in 0 until len) {
            when (val v = getChildAt(i)) {
                is ViewGroup -> viewGroup = v
                else -> cornerView = v
            }
        }
        if (viewGroup == null || cornerView == null) {
            throw Exception("just support one ViewGroup + one View")
        }
    }

    /**
     * The frame arguments are ignored; the rectangles come only from the last measure pass.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        viewGroup?.also {
            it.layout(viewGroupBound.left, viewGroupBound.top, viewGroupBound.right, viewGroupBound.bottom)
        }
        cornerView?.also {
            it.layout(cornerViewBound.left, cornerViewBound.top, cornerViewBound.right, cornerViewBound.bottom)
        }
    }

    /**
     * The margin-aware measuring above needs each child's params to be MarginLayoutParams.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): MarginLayoutParams {
        return MarginLayoutParams(context, attrs)
    }
}
