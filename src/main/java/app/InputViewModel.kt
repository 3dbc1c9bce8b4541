/*
 * Holds the input services that the input-view fragments share and keeps a LiveData flag saying
 * whether the current theme supports big-background stretching. The services are looked up once at
 * construction. The view model registers itself with the skin service so that later resource
 * changes update the flag, and it unregisters in onCleared.
 */
package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel
import com.iflytek.inputmethod.newlayout.InputSkinService

/**
 * @className: InputViewModel
 * @classDescription: 提供输入相关服务，并跟踪当前主题是否支持大背景拉伸
 */
class InputViewModel : BaseViewModel(), ResourcesObserver {
    val supportBigBgLiveData = MutableLiveData<Boolean>()
    val inputMode: InputMode
    val inputViewParams: InputViewParams
    val inputData: InputData
    val displayCallback: DisplayCallback

    private val inputSkinService: InputSkinService

    /**
     * Each lookup goes through the bundle context by class name and is force-cast, so a missing or
     * mistyped service fails here with a cast exception rather than later.
     */
    init {
        val bundleContext = FIGI.getBundleContext()
        inputMode = bundleContext.getServiceSync(InputMode::class.java.name) as InputMode
        inputViewParams = bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
        inputData = bundleContext.getServiceSync(InputData::class.java.name) as InputData
        displayCallback = bundleContext.getServiceSync(DisplayCallback::class.java.name) as DisplayCallback
        inputSkinService = bundleContext.getServiceSync(InputSkinService::class.java.name) as InputSkinService
        // Adding the observer here is paired with the removeObserver call in onCleared, so the
        // skin service stops calling back once the view model is cleared.
        inputSkinService.addObserver(this)
        val themeInfo = inputSkinService.resources.getThemeInfo()
        // The flag is seeded from the current theme; missing theme info counts as false, so the
        // LiveData holds a non-null value right after construction.
        supportBigBgLiveData.value = themeInfo?.isSupportBigBgStretch ?: false
    }

    /**
     * Runs when the skin service reports new resources and recomputes the flag the same way as
     * init. Assigning value uses setValue, which must be called on the main thread.
     */
    override fun onResourcesChanged(inputResources: InputResources) {
        val isSupportBigBgStretch = inputResources.getThemeInfo()?.isSupportBigBgStretch ?: false
        supportBigBgLiveData.value = isSupportBigBgStretch
    }

    override fun onCleared() {
        super.onCleared()
        inputSkinService.removeObserver(this)
    }

    override fun registerLifecycleObserver(lifecycle: Lifecycle) {
        super.registerLifecycleObserver(lifecycle)
    }
}
