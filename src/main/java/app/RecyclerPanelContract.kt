package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

/**
 * Contract between a recycler panel view and its presenter. The candidate and selected lists hold
 * SearchHotItem and may be null.
 */
interface RecyclerPanelContract {
    interface PanelView {
        fun hide()
        fun setHint(title: String?)
        fun setContent(title: String?, type: String, message: String?, footer: String?)
        fun setValue(key: String?, value: String?, autoAccumulate: Boolean)
        fun setMode(mode: Int)
        fun getText(): String?
        fun setLevel(level: Int)
        fun isVisible(): Boolean
        fun getCandidates(): List<SearchHotItem>?
        fun getSelected(): List<SearchHotItem>?
        fun clear()
        fun refresh()
    }

    interface PanelPresenter {
        fun show()
        fun setItems(items: List<IRecyclerItemType>?)
        fun hideItems()
        fun setCandidates(candidates: List<SearchHotItem>?)
        fun clearItems()
        fun dismiss()
    }
}
