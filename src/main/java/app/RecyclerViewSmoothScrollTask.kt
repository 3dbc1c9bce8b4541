/*
 * Runnable that starts an animated scroll to the given adapter position, but only while the
 * RecyclerView is attached to a window.
 */
package app

import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView

/**
 * RecyclerViewSmoothScrollTask — 平滑滚动到指定位置任务。
 */
class RecyclerViewSmoothScrollTask(
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        if (ViewCompat.isAttachedToWindow(recyclerView)) {
            recyclerView.smoothScrollToPosition(position)
        }
    }
}
