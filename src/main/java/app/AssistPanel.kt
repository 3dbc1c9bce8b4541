package app

import android.view.View
import androidx.annotation.MainThread

/**
 * Every member is meant to be called on the main thread, as the annotation declares.
 */
@MainThread
interface AssistPanel {
    interface PanelListener {
        fun onPageChanged(page: Int)

        fun onItemClick(item: AssistItem)

        fun onRefresh()
    }

    val columnCount: Int
    val itemCount: Int
    val currentPosition: Int
    val selectedItem: AssistItem?

    fun onCreateView(useDoutucard: Boolean = true): View

    fun selectPosition(position: Int)

    fun refresh()

    fun clearItems()

    fun updateItem(item: AssistItem, position: Int, refreshId: Int)

    fun getItemAt(position: Int): AssistItem?

    fun hasMoreItems(): Boolean

    fun onShow()

    fun onHide()

    fun onDestroy()
}
