/*
 * Pairs a list view with its presenter. The view shows a title, typed messages and AssistCardItem
 * entries, reports whether it is showing and can refresh. The presenter opens, fills, titles,
 * hides, clears and dismisses it.
 */
package app

interface ListContract {
    interface ListView2 {
        fun show()
        fun showTitle(title: String?)
        fun showMessage(type: Int, message: String?)
        fun close()
        fun isShowing(): Boolean

        fun getItems(): List<AssistCardItem>
        fun refresh()
    }

    interface ListPresenter {
        fun open()
        fun setItems(items: List<AssistCardItem>, title: String?)
        fun setTitle(title: String?)
        fun hide()
        fun clear()
        fun dismiss()
    }
}
