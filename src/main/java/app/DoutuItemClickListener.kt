/*
 * Handles taps on grid items: for a DoutuItem, it finds the item's image and text views and passes
 * them to the presenter with the panel's current keyword.
 */
package app

import android.view.View
import android.widget.TextView

import com.iflytek.inputmethod.common.view.RoundCornerImageView
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class DoutuItemClickListener<T>(private val panel: DoutuPanel) :
    BaseCommonAdapter.OnItemClickListener {
    override fun onItemClick(view: View, position: Int, data: Any?) {
        handleItemClick(view, position, data as IRecyclerItemType?)
    }

    fun handleItemClick(view: View, position: Int, item: IRecyclerItemType?) {
        if ((item != null) && ((item is DoutuItem))) {
            val gifPopAdapter: RoundCornerImageView? =
                view.findViewById<View>(R.id.gif_pop_adapter) as? RoundCornerImageView
            val tvIp: TextView? = view.findViewById<View>(R.id.tv_ip) as? TextView
            if ((gifPopAdapter != null) && (tvIp != null)) {
                // The item's own drawable is used first, and the image view's current drawable is
                // the fallback; nothing happens unless both views are found.
                panel.presenter.bindItem(
                    item,
                    item.drawable ?: gifPopAdapter.drawable,
                    tvIp,
                    panel.keyword
                )
            }
        }
    }
}
