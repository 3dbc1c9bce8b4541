/*
 * Base holder that keeps the last bound StateHolder as data (null before any bind) and tags
 * itemView with the bound position.
 */
package app

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class ExpressionViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
    private var stateHolder: StateHolder? = null

    internal val data: StateHolder?
        get() = stateHolder

    internal open fun bind(position: Int, stateHolder: StateHolder) {
        this.stateHolder = stateHolder
        itemView.tag = position
    }
}
