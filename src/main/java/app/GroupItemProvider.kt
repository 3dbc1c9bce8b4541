package app

internal class GroupItemProvider(val owner: GroupListObserver) : MenuPanelAdapter2.PanelProvider {
    override fun getItemAt(i: Int): MenuPanelAdapter2.PanelItemInfo? {
        // Resolved through the view model on each call; may return null.
        return owner.activity.viewModel.findInitItem(i)
    }
}
