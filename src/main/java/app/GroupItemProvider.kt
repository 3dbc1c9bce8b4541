/*
 * Resolves grouped panel items by index through the activity's view model, for MenuPanelAdapter.
 */
package app

internal class GroupItemProvider(val owner: GroupListObserver) : MenuPanelAdapter.PanelProvider {
    override fun getItemAt(i: Int): MenuPanelAdapter.PanelItemInfo? {
        return owner.activity.viewModel.findInitItem(i)
    }
}
