package com.iflytek.inputmethod.smartassistant.display.lm

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

/**
 * A grid layout for lists whose items are replaced while a layout is pending: a layout that finds
 * the adapter changed under it is skipped instead of ending the input method.
 */
class WrapGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The next layout pass uses the new items.
        }
    }
}
