/*
 * Runnable that, while the RecyclerView is attached, shows it and scrolls it so its vertical
 * scroll offset becomes targetY.
 */
package app

import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * RecyclerViewScrollTask — 滚动到指定Y位置任务。
 */
class RecyclerViewScrollTask(
    private val recyclerView: RecyclerView,
    private val targetY: Int
) : Runnable {
    override fun run() {
        if (ViewCompat.isAttachedToWindow(recyclerView)) {
            // The view is made visible before scrolling; a detached view is neither shown nor
            // scrolled.
            recyclerView.visibility = View.VISIBLE
            // scrollBy is relative: targetY 300 with scroll offset 100 scrolls by 200.
            recyclerView.scrollBy(0, targetY - recyclerView.computeVerticalScrollOffset())
        }
    }
}
