/*
 * Declares the contract for an assistant list item. Getters supply its key, text, icons, view and
 * position. Setters and event hooks let a host drive it: click, attach and detach, status,
 * selection, actions and key actions. An ItemCallback handed in through setItemCallback links the
 * item to a parent item and carries key, show, hide, destroy, selection and state notifications.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * It extends IRecyclerItemType so items can be held in typed lists such as AssistListView.
 * Its members are functions: the modules override them as getX()/isX() functions.
 */
interface AssistItem : IRecyclerItemType {
    /**
     * Supplied through setItemCallback; the parent lookup is nullable, so an item may have no
     * parent.
     */
    interface ItemCallback {
        fun getParentItem(): AssistItem?

        fun onKeyDown(keyCode: Int): Boolean

        fun onUpdate()

        fun onShow2()

        fun onHide3()

        fun onDestroy2()

        fun onSelectionChanged(selected: Boolean)

        fun onStateChanged(state: Int)
    }

    fun getKey(): String
    fun getText(): String
    fun isVisible(): Boolean
    fun getIcon(): Drawable?
    fun getSelectedIcon(): Drawable?
    fun getBadge(): Drawable?
    fun getBackground(): Drawable?
    fun isChecked(): Boolean
    fun getView(): View
    fun isActive(): Boolean
    fun isRemovable(): Boolean
    /**
     * Nullable, unlike getCurrentPosition, so an item may have no index.
     */
    fun getIndex(): Int?
    fun getCurrentPosition(): Int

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
