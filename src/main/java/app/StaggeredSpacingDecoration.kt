/*
 * Item decoration that adds gaps between items of a staggered grid or, when spanCount is 1 or
 * less, of a single-column list, in either orientation. The linear path puts a gap before each
 * item and adds one after the last item, or drops the first item's leading gap, depending on
 * includeBoundarySpace. The grid path reads each view's spanIndex from StaggeredGridLayoutManager
 * layout params, puts a cross-axis gap before every column except the first, and picks main-axis
 * gaps from the item's adapter position. The setters change fields that are read the next time
 * offsets are computed.
 */
package app

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

/**
 * 通用瀑布流间隔
 *
 * @param horizontalSpace       水平方向间隔
 * @param verticalSpace         垂直方向间隔
 * @param spanCount             列数
 * @param orientation           方向，默认垂直方向
 * @param includeBoundarySpace  是否包含边缘间隔
 */
class StaggeredSpacingDecoration @JvmOverloads constructor(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val spanCount: Int,
    private val orientation: Int = RecyclerView.VERTICAL,
    private var includeBoundarySpace: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * When set, only the very last item in the trailing range of the grid path gets the end gap;
     * when clear, every item in that range gets it.
     */
    private var enableVerticalsSpaceBottom = false

    fun setIncludeBoundarySpace(includeBoundarySpace: Boolean) {
        this.includeBoundarySpace = includeBoundarySpace
    }

    fun setEnableVerticalsSpaceBottom(enableVerticalsSpaceBottom: Boolean) {
        this.enableVerticalsSpaceBottom = enableVerticalsSpaceBottom
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        if (view == null || parent == null) {
            return
        }
        // A span count of 1 or less goes to the linear path, which never reads layout params.
        if (spanCount <= 1) {
            applyLinearOffsets(outRect!!, view, parent, state!!)
        } else {
            applyGridOffsets(outRect!!, view, parent, state!!)
        }
    }

    /**
     * 获取垂直方向
     */
    private val isVertical: Boolean
        get() = orientation == RecyclerView.VERTICAL

    /**
     * 生成间隔，因用于兼容1列情况
     */
    private fun applyLinearOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (isVertical) {
            // Every item gets a leading gap; the boundary flag only decides whether the last item
            // also gets a trailing gap or the first item loses its leading gap.
            outRect.top = verticalSpace
            if (includeBoundarySpace) {
                if (position == parent.adapter!!.itemCount - 1) {
                    outRect.bottom = verticalSpace
                }
            } else {
                if (position == 0) {
                    outRect.top = 0
                }
            }
        } else {
            outRect.left = horizontalSpace
            if (includeBoundarySpace) {
                if (position == parent.adapter!!.itemCount - 1) {
                    outRect.right = horizontalSpace
                }
            } else {
                if (position == 0) {
                    outRect.left = 0
                }
            }
        }
    }

    /**
     * 生成间隔，用于多列情况
     */
    private fun applyGridOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams
        // Views without StaggeredGridLayoutManager params get no offsets at all.
        if (layoutParams !is StaggeredGridLayoutManager.LayoutParams) {
            return
        }
        val position = parent.getChildAdapterPosition(view)
        val spanIndex = layoutParams.spanIndex
        if (isVertical) {

            // Only columns after the first get a left gap, so the gap sits between columns and
            // never at the left edge.
            if (spanIndex != 0) {
                outRect.left = horizontalSpace
            }

            // Trailing range check. Example: 10 items and 2 spans make positions 7, 8 and 9
            // qualify. With few items, such as 3 items and 2 spans, the threshold is 0, so every
            // item, the first row included, takes this branch and gets a top gap.
            if (position >= parent.adapter!!.itemCount - 1 - spanCount) {
                if (enableVerticalsSpaceBottom) {
                    if (position == parent.adapter!!.itemCount - 1) {
                        outRect.bottom = verticalSpace
                    }
                } else {
                    outRect.bottom = verticalSpace
                }
                outRect.top = verticalSpace
            } else if (position < spanCount) {
                if (includeBoundarySpace) {
                    outRect.top = verticalSpace
                }
            } else {
                outRect.top = verticalSpace
            }
        } else {

            // Horizontal orientation mirrors the vertical branch, using top for the gap between
            // rows of spans and left and right along the scroll axis.
            if (spanIndex != 0) {
                outRect.top = verticalSpace
            }

            if (position >= parent.adapter!!.itemCount - 1 - spanCount) {
                if (enableVerticalsSpaceBottom) {
                    if (position == parent.adapter!!.itemCount - 1) {
                        outRect.right = horizontalSpace
                    }
                } else {
                    outRect.right = horizontalSpace
                }
                outRect.left = horizontalSpace
            } else if (position < spanCount) {
                if (includeBoundarySpace) {
                    outRect.left = horizontalSpace
                }
            } else {
                outRect.left = horizontalSpace
            }
        }
    }

    companion object
}
