/*
 * Runnable that has the RecyclerView redo its item decoration offsets, skipped when the view is
 * not attached to a window.
 */
package app

import android.support.v7.widget.RecyclerView

/**
 * RecyclerViewInvalidateTask — 无效化RecyclerView装饰任务。
 */
class RecyclerViewInvalidateTask(
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.invalidateItemDecorations()
        }
    }
}
