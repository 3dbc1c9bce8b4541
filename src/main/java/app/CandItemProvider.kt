/*
 * Supplies custom candidate items by index, looking each one up through the activity's view model.
 */
package app

internal class CandItemProvider(val owner: PanelListObserver) : CustomCandidateAdapter.CandProvider {
    override fun getItemAt(index: Int): CustomCandItem? {
        return owner.activity.viewModel.findCustomCandItem(index)
    }
}
