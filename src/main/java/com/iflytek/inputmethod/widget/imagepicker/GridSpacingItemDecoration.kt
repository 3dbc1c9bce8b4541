/*
 * Gives items in a RecyclerView grid even gaps and can paint a Drawable into those gaps. Offsets
 * are first worked out as if the list scrolls vertically: spacingMajor goes between rows and
 * spacingMinor between columns, and for a horizontal list the axes are then swapped. With a
 * GridLayoutManager, the span index and first-row check come from its SpanSizeLookup, so items
 * wider than one span are handled. onDraw reads each child's decorated bounds to find the gaps
 * that getItemOffsets made, then draws the divider in them. The Builder and the secondary
 * constructor both lead to the primary constructor.
 */
package com.iflytek.inputmethod.widget.imagepicker

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingItemDecoration constructor(
        private val orientation: Int,
        private val spacingMajor: Int,
        private val spacingMinor: Int,
        private val spanCount: Int,
        private val includeEdge: Boolean,
        private val divider: Drawable? = null) : RecyclerView.ItemDecoration() {

    /**
     * Scratch rect reused for every child in both draw passes.
     */
    private val mBounds = Rect()
    private val mPadding = Rect()

    init {
        if (divider != null) {
            // The divider's own padding is later taken off the ends of each strip it draws along a
            // gap.
            divider.getPadding(mPadding)
        }
    }

    class Builder {
        private var orientation: Int = RecyclerView.VERTICAL
        private var spacingMajor: Int = 0
        private var spacingMinor: Int = 0
        private var spanCount: Int = 1
        private var includeEdge: Boolean = false
        private var divider: Drawable? = null

        fun setOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun setSpacing(spacing: Int): Builder {
            this.spacingMajor = spacing
            this.spacingMinor = spacing
            return this
        }

        fun setSpacingMajor(spacing: Int): Builder {
            this.spacingMajor = spacing
            return this
        }

        fun setSpacingMinor(spacing: Int): Builder {
            this.spacingMinor = spacing
            return this
        }

        fun setSpanCount(count: Int): Builder {
            this.spanCount = count
            return this
        }

        fun setIncludeEdge(includeEdge: Boolean): Builder {
            this.includeEdge = includeEdge
            return this
        }

        fun setDivider(divider: Drawable): Builder {
            this.divider = divider
            return this
        }

        fun build(): GridSpacingItemDecoration {
            return GridSpacingItemDecoration(orientation, spacingMajor, spacingMinor, spanCount,
                    includeEdge, divider)
        }
    }

    /**
     * Uses one spacing for both axes and sets no divider, so nothing is drawn.
     */
    @JvmOverloads
    constructor(spanCount: Int,
                spacing: Int,
                includeEdge: Boolean,
                orientation: Int = RecyclerView.VERTICAL)
            : this(orientation, spacing, spacing, spanCount, includeEdge)

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        var isFirstLine: Boolean
        var spanIndex: Int
        var rightSpanIndex: Int

        // 默认按每项占一列计算；GridLayoutManager 时用 spanSizeLookup 计算首行与所在列
        val itemPosition = parent.getChildAdapterPosition(view)
        // Fallback for other layout managers: every item takes exactly one span.
        isFirstLine = itemPosition < spanCount
        spanIndex = itemPosition % spanCount
        rightSpanIndex = spanIndex + 1

        val lp = parent.layoutManager
        if (lp is GridLayoutManager) {
            val spanSizeLookup = lp.spanSizeLookup
            isFirstLine = isFirstLine(itemPosition, spanSizeLookup, spanCount)
            spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount)
            // rightSpanIndex is the exclusive end span, so an item of span size 2 at span 1 gets
            // 3.
            rightSpanIndex = spanIndex + spanSizeLookup.getSpanSize(itemPosition)
        }

        // Clears the rect first, because neither branch sets all four sides.
        outRect.setEmpty()
        // With edges, 3 spans and spacing 30 give left 30, 20, 10 and right 10, 20, 30 for columns
        // 0 to 2. Each inner gap is then 10 + 20 = 30, and each outer edge is 30. Integer division
        // can make gaps differ by a pixel when the spacing is not a multiple of spanCount.
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacingMinor - spanIndex * spacingMinor / spanCount
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = rightSpanIndex * spacingMinor / spanCount
            if (isFirstLine) {
                outRect.top = spacingMajor
            }
            outRect.bottom = spacingMajor // item bottom
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = spanIndex * spacingMinor / spanCount
            // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            outRect.right = spacingMinor - rightSpanIndex * spacingMinor / spanCount
            // Without edges, 3 spans and spacing 30 give left 0, 10, 20 and right 20, 10, 0, so
            // inner gaps are 30 and outer edges are 0. Only rows after the first get a top gap.
            if (!isFirstLine) {
                outRect.top = spacingMajor // item top
            }
        }

        // 上面按垂直方向计算，水平方向时把横纵偏移互换
        if (orientation == RecyclerView.HORIZONTAL) {
            // Swaps the axes: the vertical top and bottom become left and right, and left and
            // right become top and bottom.
            outRect.set(outRect.top, outRect.left, outRect.bottom, outRect.right)
        }
    }

    /**
     * Adds up span sizes from position 0 until they pass spanCount; every position before that
     * index is in the first row. For example, spanCount 3 with sizes 2, 1, 2 gives sums 2, 3, 5,
     * so positions 0 and 1 are in the first row.
     */
    private fun isFirstLine(position: Int,
                            spanSizeLookup: GridLayoutManager.SpanSizeLookup,
                            spanCount: Int): Boolean {
        // 累加 span 直到超出一行，得到首行的项数
        var index = 0
        var spanSum = 0
        while (index <= position) {
            spanSum += spanSizeLookup.getSpanSize(index)
            if (spanSum > spanCount) {
                break
            }
            index++
        }
        return position < index
    }

    // <editor-fold desc="ItemDecoration">
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // 先画垂直方向，再画水平方向
        drawVertical(canvas, parent, state)
        // The vertical pass draws strips above and below items, and the horizontal pass draws
        // strips at their sides.
        drawHorizontal(canvas, parent, state)
    }

    // 在子项上下的间隔处绘制 divider，左右扣除 divider 的 padding
    private fun drawVertical(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // Gaps above and below items are major in a vertical list but minor in a horizontal one,
        // because the offsets were swapped.
        val major = if (orientation == RecyclerView.VERTICAL) spacingMajor else spacingMinor
        if (divider == null || major == 0) {
            return
        }

        // The clip applies only to this pass and is removed by restore.
        canvas.save()
        // clipToPadding 时按内边距裁切
        if (parent.clipToPadding) {
            canvas.clipRect(parent.paddingLeft, parent.paddingTop, parent.width - parent.paddingRight,
                    parent.height - parent.paddingBottom)
        }

        val childCount = parent.childCount

        // 记录上次绘制位置，判断是否重复处理
        var lastTop = 0
        var lastRight = 0
        // Only children currently attached, usually the visible ones, are looked at.
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // topDiff and bottomDiff are the decoration offsets outside the child's margins.
            // Moving mBounds by them leaves the child's box plus its margins.
            val topDiff = child.getTop() - params.topMargin - mBounds.top
            val bottomDiff = mBounds.bottom - params.bottomMargin - child.getBottom()
            mBounds.top += topDiff
            mBounds.bottom -= bottomDiff
            // 针对于Top Decoration
            if (topDiff > 0
                    && (mBounds.top > lastTop || mBounds.right > lastRight)) { // 避免重复绘制Major
                // A top strip is drawn only if this child is lower, or reaches further right, than
                // the last strip. A row's top strip at the same y as the previous row's bottom
                // strip is skipped unless it extends past it.
                lastRight = mBounds.right
                lastTop = mBounds.top
                divider.setBounds(mBounds.left + mPadding.left, lastTop - major, mBounds.right - mPadding.right,
                        lastTop)
                divider.draw(canvas)
            }

            // 针对于Bottom Decoration
            if (bottomDiff > 0) {
                lastRight = mBounds.right
                // The bottom strip fills the band from bottom to bottom + major, and lastTop
                // records its lower edge for the duplicate check.
                lastTop = mBounds.bottom + major
                divider.setBounds(mBounds.left + mPadding.left, lastTop - major, mBounds.right - mPadding.right,
                        lastTop)
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // Side gaps are minor in a vertical list and major in a horizontal one.
        val minor = if (orientation == RecyclerView.VERTICAL) spacingMinor else spacingMajor
        if (divider == null || minor == 0) { // 间距为0时什么都不画
            return
        }

        canvas.save()
        // clipToPadding 时按内边距裁切
        if (parent.clipToPadding) {
            canvas.clipRect(parent.paddingLeft, parent.paddingTop, parent.width - parent.paddingRight,
                    parent.height - parent.paddingBottom)
        }

        val childCount = parent.childCount

        // 记录上次绘制位置，判断是否重复处理
        var lastLeft = 0
        var lastBottom = 0
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.getLayoutParams() as RecyclerView.LayoutParams
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Same narrowing as the vertical pass, on the left and right sides.
            val leftDiff = child.getLeft() - params.leftMargin - mBounds.left
            val rightDiff = mBounds.right - params.rightMargin - child.getRight()
            mBounds.left += leftDiff
            mBounds.right -= rightDiff

            // 针对于Left Decoration
            if (leftDiff > 0
                    && (mBounds.left > lastLeft || mBounds.bottom > lastBottom)) { // 避免重复绘制Minor
                // A left strip is skipped when a right strip already drawn ends at this child's
                // left edge, unless this child reaches lower.
                lastLeft = mBounds.left
                lastBottom = mBounds.bottom
                divider.setBounds(lastLeft - minor, mBounds.top + mPadding.top, lastLeft,
                        mBounds.bottom - mPadding.bottom)
                divider.draw(canvas)
            }

            // 针对于Right Decoration
            if (rightDiff > 0) {
                // The right strip fills the band from right to right + minor; lastLeft records its
                // far edge so the neighbour's left strip is not drawn again.
                lastLeft = mBounds.right + minor
                lastBottom = mBounds.bottom
                divider.setBounds(lastLeft - minor, mBounds.top + mPadding.top, lastLeft,
                        mBounds.bottom - mPadding.bottom)
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }
    // </editor-fold>
}
