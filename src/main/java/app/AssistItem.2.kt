package app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * It extends IRecyclerItemType so items can be held in typed lists such as AssistListView.
 */
interface AssistItem : IRecyclerItemType {
    interface ItemCallback {
        val parentItem: AssistItem?

        fun onKeyDown(keyCode: Int): Boolean

        fun onUpdate()

        fun onShow()

        fun onHide()

        fun onDestroy()

        fun onSelectionChanged(selected: Boolean)

        fun onStateChanged(state: Int)
    }

    val key: String
    val text: String
    val visible: Boolean
    val icon: Drawable?
    val selectedIcon: Drawable?
    val badge: Drawable?
    val background: Drawable?
    val checked: Boolean
    val view: View
    val active: Boolean
    val removable: Boolean
    /**
     * index is nullable, so an item may have none. currentPosition is always a non-null Int.
     */
    val index: Int?
    val currentPosition: Int

    fun setExtras(extras: Bundle?)

    fun onClick()

    fun setItemCallback(callback: ItemCallback)

    fun onAttached()

    fun onDetached()

    fun setStatus(status: Int)

    fun setTitle(title: String?)

    fun setEnabled(enabled: Boolean)

    fun onAction(code: Int, pos: Int, data: Bundle?): Boolean

    fun setSelected(selected: Boolean)

    fun onKeyAction(code: Int, pos: Int, data: Bundle?): Boolean
}
