/*
 * Runnable that scrolls an attached RecyclerView up by -Int.MAX_VALUE, far enough to reach the top
 * of any content.
 */
package app

import android.support.v7.widget.RecyclerView

/**
 * RecyclerViewResetScrollTask — 重置滚动位置任务。
 */
class RecyclerViewResetScrollTask(
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.scrollBy(0, -Int.MAX_VALUE)
        }
    }
}
