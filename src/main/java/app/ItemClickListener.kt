/*
 * Callback for a tap in a cell, with its data, possibly null.
 */
package app

import android.view.View

/**
 * [表态Item点击监听]
 */
interface ItemClickListener {
    fun onItemClick(item: StateHolder?, view: View)
}
