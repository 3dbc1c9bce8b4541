package app

import android.content.Context
import android.view.View

/**
 * One cell of an emoticon page: it owns its view and reports taps and long presses, with the
 * item itself and its position on the page, to the listeners set on it.
 */
abstract class PopupItem(protected val context: Context) {

    interface ClickListener {
        fun onItemClick(popupItem: PopupItem, id: Int)
    }

    interface LongClickListener {
        fun onItemLongClick(popupItem: PopupItem): Boolean
    }

    /**
     * What the item stands for (a symbol items carry their ParsedSymbol here).
     */
    var tag: Any? = null

    /**
     * Position on the page, set by the grid when the items are laid out.
     */
    var id: Int = -1

    private var clickListener: ClickListener? = null
    private var longClickListener: LongClickListener? = null
    private var itemView: View? = null

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    fun setLongClickListener(listener: LongClickListener?) {
        longClickListener = listener
    }

    /**
     * Built once; the tap and long-press handlers are attached here.
     */
    fun getView(): View {
        var view = itemView
        if (view == null) {
            view = createView()
            view.setOnClickListener { clickListener?.onItemClick(this, id) }
            view.setOnLongClickListener { longClickListener?.onItemLongClick(this) ?: false }
            itemView = view
        }
        return view
    }

    protected abstract fun createView(): View

    /**
     * Colours of the page: text, pressed background.
     */
    open fun applyTheme(textColor: Int, pressColor: Int) {
    }
}
