/*
 * Linear layout manager whose smooth scrolls end with the target item centred in the RecyclerView.
 * One scroller is created on first use and reused for every later call.
 */
package com.iflytek.inputmethod.smartassistant.display.view.base

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView

/**
 * 自定义线性布局器，平滑滚动时将目标条目滚动到RecyclerView的中间位置。
 */
class CenterLayoutManager
constructor(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var smoothScroller: CenterSmoothScroller? = null

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        if (recyclerView == null) {
            // Without a RecyclerView there is no context to build the scroller, so the default
            // scrolling is used.
            super.smoothScrollToPosition(recyclerView, state, position)
            return
        }

        var smoothScroller: CenterSmoothScroller? = this.smoothScroller
        if (smoothScroller == null) {
            smoothScroller = CenterSmoothScroller(recyclerView.context)
            this.smoothScroller = smoothScroller
        }

        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * ItemView在RecyclerView中间的滚动量
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Example: a box of 0..1000 has its centre at 500 and a view at 100..300 has its
            // centre at 200, so the result is 300 and the view's centre lands on 500.
            // snapPreference is ignored.
            val standard = boxStart + (boxEnd - boxStart) / 2
            val view = viewStart + (viewEnd - viewStart) / 2
            return standard - view
        }

        public override fun calculateTimeForScrolling(dx: Int): Int {
            // The same value comes back for any dx, so scroll time does not grow with distance.
            return 150
        }
    }
}
