/*
 * Shared base for assistant panels that holds the presenter reference and the item list. Position
 * and selection lookups scan the items, and page selection is forwarded to the presenter.
 */
package app

/**
 * Base class for assistant content sources.
 */
abstract class BaseContentSource(
    private val itemType: Int,
    protected val assistContext: AssistContext,
) : AssistPanel {

    private var presenterRef: AssistPanel.PanelListener? = null
    protected val presenter: AssistPanel.PanelListener? get() = presenterRef
    protected val items: MutableList<AssistItem> = mutableListOf()

    open fun setPresenter(presenter: AssistPanel.PanelListener) {
        this.presenterRef = presenter
    }

    /**
     * Returns the itemType given to the constructor.
     */
    override fun getColumnCount(): Int = itemType

    override fun getItemAt(position: Int): AssistItem? {
        // Linear scan that returns the first item whose current position matches, or null when
        // none does.
        return items.firstOrNull { it.getCurrentPosition() == position }
    }

    override fun getSelectedItem(): AssistItem? {
        // Returns the first checked item, or null when the list is empty or nothing is checked.
        return items.firstOrNull { it.isChecked() }
    }

    override fun selectPosition(position: Int) {
        // Does nothing until setPresenter has been called.
        presenter?.onPageChanged(position)
    }

    override fun refresh() {}

    override fun clearItems() {}
}
