/*
 * Posts RecyclerView work onto the view's queue and reorders lists that back an adapter. The
 * invalidate and reset-scroll tasks are delayed by the item animator's add duration, or 0 without
 * an animator. The scroll tasks are posted with no delay.
 */
package com.iflytek.inputmethod.common.util

import android.support.v7.widget.RecyclerView
import android.view.View

import app.RecyclerViewInvalidateTask
import app.RecyclerViewResetScrollTask
import app.RecyclerViewScrollTask
import app.RecyclerViewSmoothScrollTask

import java.util.Collections

object RecyclerViewUtils {

    fun invalidateItemDecorations(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            val invalidateTask = RecyclerViewInvalidateTask(recyclerView)
            val period = recyclerView.itemAnimator?.addDuration ?: 0L
            recyclerView.postDelayed(invalidateTask, period)
        }
    }

    fun scrollToTopAfterItemDecorationsInvalidated(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            val run = RecyclerViewResetScrollTask(recyclerView)
            val period = recyclerView.itemAnimator?.addDuration ?: 0L
            recyclerView.postDelayed(run, period)
        }
    }

    fun moveItem(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        items: MutableList<*>,
        fromPos: Int,
        targetPos: Int
    ) {
        // Uses adjacent swaps so the items in between shift one place, as notifyItemMoved expects.
        // For example, moving from 1 to 3 swaps (1,2) then (2,3), and the old item 1 ends at 3.
        when {
            fromPos < targetPos -> {
                for (i in fromPos until targetPos) {
                    Collections.swap(items, i, i + 1)
                }
            }
            fromPos >= targetPos -> {
                var i = fromPos
                while (i >= targetPos + 1) {
                    Collections.swap(items, i, i - 1)
                    i--
                }
            }
        }
        adapter.notifyItemMoved(fromPos, targetPos)
    }

    fun scrollTo(recyclerView: RecyclerView, scrollY: Int) {

        // The list is hidden before the posted task runs; this method never shows it again.
        recyclerView.visibility = View.INVISIBLE
        recyclerView.post(RecyclerViewScrollTask(recyclerView, scrollY))
    }

    @JvmStatic
    fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int) {
        recyclerView.post(RecyclerViewSmoothScrollTask(recyclerView, position))
    }
}
