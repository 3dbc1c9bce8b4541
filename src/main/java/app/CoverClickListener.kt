/*
 * Sends download-button clicks, with the holder's data and view, to its item listener.
 */
package app

import android.view.View

internal class CoverClickListener(private val holder: ExpressionCollectionViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.itemClickListener?.onItemClick(holder.data, holder.itemView)
    }
}
