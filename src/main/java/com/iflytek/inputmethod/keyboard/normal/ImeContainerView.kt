/*
 * Places a single child, the keyboard, inside a container according to KbdLayoutParams. These
 * params set a horizontal and a vertical mode with margins, plus an optional region to keep clear
 * when centering horizontally. onMeasure measures the child at most as large as the container. In
 * fullscreen mode the container takes the child's size and puts it at the origin. Otherwise the
 * container takes the full spec size, and layoutView works out x and y offsets and clamps them
 * inside the bounds. Visible descendants registered through addTopExtendViewId count as an
 * extension above the keyboard: their heights shift the vertical position, and in top mode the
 * squeeze-down listener hears how far they exceed marginY.
 */
package com.iflytek.inputmethod.keyboard.normal

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.core.math.MathUtils

/**
 * Container of the input view, which positions its only child according to [KbdLayoutParams].
 */
class ImeContainerView : ViewGroup {
    /**
     * the kbd params
     */
    private var kbdLayoutParams = KbdLayoutParams(
        KbdLayoutParams.LAYOUT_CENTER_HORIZONTAL, KbdLayoutParams.LAYOUT_BOTTOM_VERTICAL,
        0, 0, null
    )

    /**
     * In fullscreen mode the container shrinks to the child and skips the offset calculation.
     */
    private var fullscreenMode = false

    /**
     * the view id extended from top of kbd, see [addTopExtendViewId]
     */
    private var topExtendViewIds: MutableList<Int>? = null

    /**
     * Called during layout, from computeVerticalOffset in top mode only.
     */
    private var squeezeDownListener: KbdSqueezeDownListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setKbdLayoutParams(params: KbdLayoutParams) {
        // equals compares all five fields, so an equal new instance does not trigger a layout.
        // Passing the same instance after changing it also returns early.
        if (kbdLayoutParams != params) {
            this.kbdLayoutParams = params
            requestLayout()
        }
    }

    fun setBottomMargin(bottom: Int) {
        // The comparison is made before the write so the change can still be detected. The held
        // params object is changed in place, so every holder of that instance sees the new
        // marginY.
        val needReLayout = kbdLayoutParams.marginY != bottom
        kbdLayoutParams.marginY = bottom
        if (needReLayout) {
            requestLayout()
        }
    }

    /**
     * add the ID of the view which will be used to extend kbd to top in y direction
     */
    fun addTopExtendViewId(@IdRes id: Int) {
        if (topExtendViewIds == null) {
            topExtendViewIds = ArrayList()
        }
        // Duplicates are not filtered; an id added twice has its height counted twice.
        topExtendViewIds?.add(id)
    }

    fun setKbdSqueezeDownListener(listener: KbdSqueezeDownListener) {
        squeezeDownListener = listener
    }

    fun setIsFullscreenMode(isFullscreenMode: Boolean) {
        if (this.fullscreenMode != isFullscreenMode) {
            this.fullscreenMode = isFullscreenMode
            // requestLayout plus forceLayout, then invalidate, so the new mode is measured, laid
            // out and redrawn.
            requestLayout()
            forceLayout()
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Adding a second child only fails here, at measure time.
        if (childCount > 1) {
            throw RuntimeException("Only ONE child was allowed in this layout!")
        }
        if (fullscreenMode) {
            //手动计算测量data
            if (childCount > 0) {
                val child = getChildAt(0)
                // AT_MOST specs with zero used space let the child grow up to the container size
                // minus its own margins.
                measureChildWithMargins(
                    child,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    0,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST),
                    0
                )
                setMeasuredDimension(child.measuredWidth, child.measuredHeight)
            } else {
                setMeasuredDimension(0, 0)
            }
        } else {
            if (childCount > 0) {
                measureChildWithMargins(
                    getChildAt(0),
                    MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST
                    ),
                    0,
                    MeasureSpec.makeMeasureSpec(
                        MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST
                    ),
                    0
                )
            }
            // Outside fullscreen the container takes the spec sizes whatever their mode, which
            // leaves room for the offsets.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount > 0) {
            val child: View = getChildAt(0)
            if (fullscreenMode) {
                //保持原样
                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            } else {
                layoutView(child, l, t, r, b)
            }
        }

    }

    private fun layoutView(child: View, l: Int, t: Int, r: Int, b: Int) {
        //在x或者y坐标轴，两个方向均存在平移问题，进行平移支持
        val childWidth = child.measuredWidth
        val childHeight = child.measuredHeight
        var childLeft = computeHorizontalOffset(childWidth)
        var childTop = computeVerticalOffset(childHeight)
        //做一次最终的校验矫正左右边界超出内容范围可能会导致键盘白边问题
        childLeft = MathUtils.clamp(childLeft, 0, (r - l) - childWidth)
        // A negative top from top mode, where the extension exceeds marginY, is clamped to 0 here.
        childTop = MathUtils.clamp(childTop, 0, (b - t) - childHeight)
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
    }

    private fun computeHorizontalOffset(childWidth: Int): Int {
        var childLeft = 0
        when (kbdLayoutParams.layoutModeX) {
            KbdLayoutParams.LAYOUT_CENTER_HORIZONTAL -> {
                // The region is read in this container's coordinates.
                val avoidRegion = kbdLayoutParams.avoidRegion
                if (avoidRegion == null) {
                    childLeft = (measuredWidth - childWidth) / 2
                } else {
                    val rightSpace = measuredWidth - avoidRegion.right
                    val leftSpace = avoidRegion.left
                    // center in the left space when the right one is too small and not larger
                    if (rightSpace <= childWidth && rightSpace <= leftSpace) {
                        childLeft = (leftSpace - childWidth) / 2
                    } else {
                        childLeft = avoidRegion.right + (rightSpace - childWidth) / 2
                    }
                }
            }
            KbdLayoutParams.LAYOUT_START_HORIZONTAL -> {
                // marginX is measured from the left edge; layout direction is not taken into
                // account.
                childLeft = kbdLayoutParams.marginX
            }
            KbdLayoutParams.LAYOUT_END_HORIZONTAL -> {
                childLeft = measuredWidth - childWidth - kbdLayoutParams.marginX
            }
        }
        return childLeft
    }


    /**
     * @return the top of the child
     */
    private fun computeVerticalOffset(childHeight: Int): Int {
        var childTop = 0
        when (kbdLayoutParams.layoutModeY) {
            KbdLayoutParams.LAYOUT_CENTER_VERTICAL -> {
                val topExtendHeight = topExtendViewTotalHeight
                // Only the part below the extension is centered. Example: height 1000, child 600,
                // extension 100 gives (1000-500)/2 - 100 = 150, so the part below the extension
                // spans 250..750.
                childTop = if (topExtendHeight == 0) {
                    (measuredHeight - childHeight) / 2
                } else {
                    (measuredHeight - (childHeight - topExtendHeight)) / 2 - topExtendHeight
                }
            }
            KbdLayoutParams.LAYOUT_TOP_VERTICAL -> {
                val topExtendHeight = topExtendViewTotalHeight
                // Example: marginY 40, extension 100 calls onSqueezeDown(60), and the top of -60
                // is later clamped to 0.
                if (topExtendHeight > kbdLayoutParams.marginY) {
                    val squeezeDownListener = this.squeezeDownListener
                    squeezeDownListener?.onSqueezeDown(topExtendHeight - kbdLayoutParams.marginY)
                }
                childTop = kbdLayoutParams.marginY - topExtendHeight
            }
            KbdLayoutParams.LAYOUT_BOTTOM_VERTICAL -> {
                // A mode that matches no branch leaves the offset at 0.
                childTop = measuredHeight - childHeight - kbdLayoutParams.marginY
            }
        }
        return childTop
    }

    private val topExtendViewTotalHeight: Int
        get() {
            var topExtendHeight = 0
            if (topExtendViewIds != null) {
                for (topExtendViewId in topExtendViewIds!!) {
                    // findViewById searches this view and its descendants. Missing ids and views
                    // that are not VISIBLE are skipped, and heights come from the latest measure
                    // pass.
                    val topExtendView = findViewById<View>(topExtendViewId)
                    if (topExtendView != null && topExtendView.visibility == View.VISIBLE) {
                        topExtendHeight += topExtendView.measuredHeight
                    }
                }
            }
            return topExtendHeight
        }

    public override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return newDefaultLayoutParams()
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return LayoutParams(p)
    }

    protected fun newDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        // Only this class's LayoutParams are accepted, so addView converts others through
        // generateLayoutParams; the MarginLayoutParams base is what measureChildWithMargins reads.
        return p is LayoutParams
    }

    class LayoutParams : MarginLayoutParams {
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

        constructor(width: Int, height: Int) : super(width, height) {}

        constructor(source: ViewGroup.LayoutParams?) : super(source) {}
    }

    interface KbdSqueezeDownListener {
        /**
         * realGap is the extension height minus marginY, always positive when called.
         */
        fun onSqueezeDown(realGap: Int)
    }

    class KbdLayoutParams(
        val layoutModeX: Int,
        val layoutModeY: Int,
        marginX: Int, var marginY: Int,
        /**
         * the area which we should avoid, or null if there is none
         */
        val avoidRegion: Rect?
    ) {

        /**
         * marginX can change only through setMargins, while marginY is publicly writable.
         */
        var marginX: Int = marginX
            private set

        /**
         * The check is on the CENTER mode on both the x axis and the y axis.
         */
        val isCentered: Boolean
            get() = LAYOUT_CENTER_HORIZONTAL == layoutModeX && LAYOUT_CENTER_VERTICAL == layoutModeY


        /**
         * Nothing here requests a layout; the container picks up the new margins only on its next
         * layout pass.
         */
        fun setMargins(startMargin: Int, endMargin: Int) {
            marginX = startMargin
            marginY = endMargin
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is KbdLayoutParams) return false
            val that = o
            // Equality is used by setKbdLayoutParams to skip needless layouts; Rect compares by
            // its coordinates.
            return layoutModeX == that.layoutModeX && layoutModeY == that.layoutModeY && marginX == that.marginX && marginY == that.marginY && avoidRegion == that.avoidRegion
        }

        override fun hashCode(): Int {
            var result = layoutModeX
            result = 31 * result + layoutModeY
            result = 31 * result + marginX
            result = 31 * result + marginY
            result = 31 * result + (avoidRegion?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "KbdLayoutParams(layoutModeX=$layoutModeX, layoutModeY=$layoutModeY, marginX=$marginX, marginY=$marginY, avoidRegion=$avoidRegion)"
        }

        companion object {
            /**
             * The horizontal and vertical modes share 0 for center. Vertical top is 1 and bottom
             * is 2, the reverse of the declaration order.
             */
            const val LAYOUT_CENTER_HORIZONTAL = 0x00 // Push object to the center of the layout x.
            val LAYOUT_START_HORIZONTAL = 0x01 // Push object to the layout start x.
            val LAYOUT_END_HORIZONTAL = 0x02 // Push object to the layout end x.

            const val LAYOUT_CENTER_VERTICAL = 0x00 // Push object to the center of the layout y.
            val LAYOUT_BOTTOM_VERTICAL = 0x02 // Push object to the bottom of the layout y.
            val LAYOUT_TOP_VERTICAL = 0x01 // Push object to the top of the layout y.
        }
    }

    companion object
}
