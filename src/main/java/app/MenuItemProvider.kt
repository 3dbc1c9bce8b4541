/*
 * Looks up drag-panel items by index through the activity's view model, for DragMenuPanelAdapter.
 */
package app

class MenuItemProvider internal constructor(val owner: ItemListObserver) : DragMenuPanelAdapter.ItemFinder {
    override fun findItem(i: Int): DragMenuPanelAdapter.ItemFindResult? {
        return owner.activity.viewModel.findMenuItem(i)
    }
}
