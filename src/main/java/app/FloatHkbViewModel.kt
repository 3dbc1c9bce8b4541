/*
 * Holds the candidate, setting and speech view models for the floating keyboard. At construction
 * it synchronously fetches the input-view injection and input data services from the FIGI bundle
 * context. activate and deactivate start and stop the three children as a pair, and onCleared
 * releases them.
 */
package app

import androidx.lifecycle.ViewModel
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.view.params.InputViewInject

/**
 * 输入法视图容器ViewModel
 * <p>包含各个相关面板的ViewModel
 */
class FloatHkbViewModel : ViewModel() {
    /**
     * 候选面板ViewModel
     */
    val candidateViewModel: HkbCandidateViewModel = HkbCandidateViewModel()

    /**
     * 设置面板ViewModel
     */
    val settingViewModel: HkbSettingViewModel = HkbSettingViewModel()

    /**
     * 语音面板ViewModel
     */
    val speechViewModel: HkbSpeechController = HkbSpeechController()

    /**
     * 本地数据模型
     */
    val inputData: InputData

    /**
     * 输入框注入服务
     */
    val inputViewInject: InputViewInject

    /**
     * The ViewModel framework calls this when the owner clears it. It releases each child, which
     * the service's onDestroy does not do.
     */
    public override fun onCleared() {
        super.onCleared()
        candidateViewModel.release()
        settingViewModel.release()
        speechViewModel.release()
    }

    /**
     * Called from onStartInputView. It also records in Settings that the floating keyboard has
     * been used.
     */
    fun activate() {
        candidateViewModel.attach()
        settingViewModel.register()
        speechViewModel.start()
        Settings.setFloatHkbUsed(true)
    }

    /**
     * This stops the children but leaves the Settings flag set by activate unchanged.
     */
    fun deactivate() {
        candidateViewModel.detach()
        settingViewModel.unregister()
        speechViewModel.stop()
    }

    /**
     * Both lookups are cast directly, so a service that is missing or of another type fails during
     * construction.
     */
    init {
        val bundleContext: BundleContext = FIGI.getBundleContext()
        inputViewInject = bundleContext.getServiceSync(InputViewInject::class.java.name) as InputViewInject
        inputData = bundleContext.getServiceSync(InputData::class.java.name) as InputData
    }
}
