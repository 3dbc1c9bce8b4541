/*
 * Mirrors night mode into LiveData. The value starts from the settings, the service then updates
 * it through a bridge listener added in init, and onCleared removes that listener.
 */
package app

import androidx.lifecycle.MutableLiveData
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel
import com.iflytek.inputmethod.keyboard.common.night.NightModeService

class NightModeViewModel : BaseViewModel() {
    private val nightModeListener: NightModeListener
    private val nightModeService: NightModeService

    /**
     * Initialized before the init block runs, so the LiveData already exists when the listener is
     * registered.
     */
    val nightModeLiveData: MutableLiveData<Boolean> = MutableLiveData(Settings.isNightModeEnable())

    init {
        nightModeListener = NightModeStateBridge(this)

        val bundleContext = FIGI.getBundleContext()
        nightModeService = bundleContext.getServiceSync(NightModeService::class.java.name) as NightModeService
        nightModeService.addNightModeListener(nightModeListener)
    }

    override fun onCleared() {
        super.onCleared()
        nightModeService.removeNightModeListener(nightModeListener)
    }
}
