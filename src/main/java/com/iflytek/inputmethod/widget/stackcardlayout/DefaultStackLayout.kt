/*
 * Places each card of a stack-card layout manager centered horizontally, then fakes stack depth
 * with view transforms. doLayout measures and places a card only when needMeasure is set, clearing
 * old transforms first, and always runs transformItemAfterLayout. The top card (visiblePosition 0)
 * swings away as firstMovePercent goes 0 to 1, rotating about its bottom center, fading and
 * sliding left. Lower cards shrink, fade and shift by itemOffset per level, then grow toward the
 * next level up. offsetAt chooses whether lower cards peek out above or below, and onOverScroll
 * tilts the last child within a clamped limit.
 */
package com.iflytek.inputmethod.widget.stackcardlayout

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.iflytek.common.util.log.Logging

/**
 * The default 1 equals OFFSET_AT_TOP.
 */
class DefaultStackLayout(private val offsetAt: Int = 1) : StackLayout() {

    /**
     * A factor of 2 makes lower cards brighten mostly early in a move.
     */
    private val alphaInterceptor = DecelerateInterpolator(2.0f)
    override fun doLayout(
        stackLayoutManager: StackLayoutManager,
        itemView: View,
        needMeasure: Boolean,
        visiblePosition: Int,
        scrollOffset: Int,
        firstMovePercent: Float
    ) {
        if (needMeasure) {
            // Needed for a card reaching the top: that branch sets no scale or translationY, so
            // values from its lower-level pass would otherwise stay.
            resetViewAnimateProperty(itemView)
            // With top offset, room is kept for each card beyond the first, e.g. 3 visible with
            // offset 20 gives 40, and twice that is passed as used height.
            val decorationOffset = if (offsetAt == OFFSET_AT_TOP) {
                val step = stackLayoutManager.visibleItemCount - 1
                stackLayoutManager.itemOffset * step.coerceAtLeast(0)
            } else {
                0
            }
            stackLayoutManager.measureChildWithMargins(itemView, 0, decorationOffset * 2)
            val left = (stackLayoutManager.width - stackLayoutManager.getDecoratedMeasuredWidth(itemView)) / 2
            // AT_MOST pins the card under padding, margin and decoration plus the stack offset;
            // otherwise OFFSET_AT_BOTTOM top-aligns the card and any other value centers it
            // vertically.
            val top = if (stackLayoutManager.heightMode == View.MeasureSpec.AT_MOST) {
                (stackLayoutManager.getTopDecorationHeight(itemView) + (itemView.layoutParams as RecyclerView.LayoutParams).topMargin + stackLayoutManager.paddingTop + decorationOffset)
            } else {
                if (offsetAt == OFFSET_AT_BOTTOM) {
                    stackLayoutManager.paddingTop + (itemView.layoutParams as RecyclerView.LayoutParams).topMargin
                } else {
                    (stackLayoutManager.height - stackLayoutManager.getDecoratedMeasuredHeight(itemView)) / 2
                }
            }
            val right = left + stackLayoutManager.getDecoratedMeasuredWidth(itemView)
            val bottom = top + stackLayoutManager.getDecoratedMeasuredHeight(itemView)

            stackLayoutManager.layoutDecorated(itemView, left, top, right, bottom)
            Logging.d(
                TAG,
                "layout $visiblePosition: percent=$firstMovePercent, bounds=${Rect(left, top, right, bottom)}"
            )

        }
        transformItemAfterLayout(stackLayoutManager, itemView, firstMovePercent, visiblePosition)
    }

    /**
     * Extends bounds up and down by the same stack height whatever offsetAt is, e.g. offset 20
     * with 3 visible adds 40 each way.
     */
    override fun getDecoratedBoundsWithMargins(stackLayoutManager: StackLayoutManager, itemView: View, outBounds: Rect) {
        val extraHeight = stackLayoutManager.itemOffset * (stackLayoutManager.visibleItemCount - 1).coerceAtLeast(0)
        outBounds.apply {
            top -= extraHeight
            bottom += extraHeight
        }
    }

    /**
     * The last child is treated as the top card; the offset is clamped to 8.9% of width, e.g.
     * width 1000 and 200 gives 89, a rotation of about -8 degrees and translationX -44.5, and the
     * clamped value is returned.
     */
    override fun onOverScroll(stackLayoutManager: StackLayoutManager, overScrollOffset: Int): Int {
        if (stackLayoutManager.childCount == 0) return 0
        val topItem = stackLayoutManager.getChildAt(stackLayoutManager.childCount - 1)
        val limit = (stackLayoutManager.width * 0.089f)
        val easyXOverScroll = overScrollOffset.toFloat().coerceIn(-limit, limit)
        val percent = easyXOverScroll / stackLayoutManager.width
        topItem.pivotX = topItem.width / 2f
        topItem.pivotY = topItem.height.toFloat()
        topItem.rotation = (-90 * percent)
        topItem.translationX = ((-stackLayoutManager.width / 2f) * percent)
        return easyXOverScroll.toInt()
    }


    /**
     * 布局后对子View进行变换：alpha、rotation、scale、translation
     * @param child 子view
     * @param movePercent 当前子view的移动百分比，从0->1，表示滚动过程中从下层滚动到当前层
     * @param visiblePosition 在可见卡片中的位置，0为最上层
     */
    private fun transformItemAfterLayout(
        manager: StackLayoutManager,
        child: View,
        movePercent: Float,
        visiblePosition: Int
    ) {
        if (visiblePosition == 0) {
            child.pivotX = child.width / 2f
            child.pivotY = child.height.toFloat()
            child.alpha = (1 - movePercent)
            child.rotation = (-90 * movePercent)
            child.translationX = ((-manager.width / 2f) * movePercent)
        } else {
            child.pivotX = child.width / 2f
            child.pivotY = child.height / 2f
            with(alphaInterceptor.getInterpolation(movePercent)) {
                // Level 1 goes from 0.6 to 1.0; level n goes from 0.6-(n-1)*0.2 up by 0.2, e.g.
                // level 2 from 0.4 to 0.6; cards at or past visibleItemCount go from 0 to 0.4.
                child.alpha = when {
                    visiblePosition >= manager.visibleItemCount -> this * 0.4f
                    visiblePosition == 1 -> 0.6f + this * 0.4f
                    else -> 0.6f - (visiblePosition - 1 - this) * 0.2f
                }

            }
            child.rotation = 0f
            (visiblePosition - movePercent).let {
                child.scaleX = (1 - 0.1f * it)
                child.scaleY = child.scaleX
                child.translationY = child.height * (1-child.scaleY) / 2 + it * manager.itemOffset
                if (offsetAt == OFFSET_AT_TOP) {
                    child.translationY = -child.translationY
                }
            }
        }
        Logging.d(
            TAG,
            "transform $visiblePosition: percent=$movePercent, alpha=${child.alpha}, rotation=${child.rotation}, scale=${child.scaleX}, transX=${child.translationX}, transY=${child.translationY}"
        )
    }

    private fun resetViewAnimateProperty(view: View) {
        view.rotation = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
    }

    companion object {
        private const val TAG = "DefaultStackLayout"
        const val OFFSET_AT_TOP = 1
        const val OFFSET_AT_BOTTOM = 2
    }


}
