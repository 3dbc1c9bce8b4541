/*
 * Copies each night mode change from the service into the view model's LiveData.
 */
package app

class NightModeStateBridge(private val viewModel: NightModeViewModel) : NightModeListener {
    override fun onNightModeChanged(isNightMode: Boolean) {
        viewModel.nightModeLiveData.value = isNightMode
    }
}
