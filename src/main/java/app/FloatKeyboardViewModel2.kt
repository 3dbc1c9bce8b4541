/*
 * View model for the float keyboard that decides whether the game keyboard and the float special
 * mode are active, and relays input start and finish to the popup container service.
 * registerListeners must run before onFinishInput. It computes the mode state and creates the
 * manual-close manager that onFinishInput uses, so an earlier call would reach an uninitialized
 * lateinit. refreshModeState lets special mode override the game keyboard and publishes the result
 * to DeviceCapability. When input finishes outside special mode, the current package is passed to
 * the manager for game-package recording.
 */
package app

import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MutableLiveData

class FloatKeyboardViewModel2 : KmsInputViewModel() {

    private var gameKeyboardEnabled = false
    private var floatSpecialMode = false

    private val visibilityLiveData = MutableLiveData<Boolean>()
    /**
     * These three services are fetched synchronously from bundleContext during construction, and
     * each cast throws if the returned object is not of the expected type.
     */
    private val imeShow: IImeShow = bundleContext.getServiceSync(IImeShow::class.java.name) as IImeShow
    private val inputViewParams2: InputViewParams = bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
    private val popupContainerService: IPopupContainerService = bundleContext.getServiceSync(IPopupContainerService::class.java.name) as IPopupContainerService

    lateinit var mFloatKeyboardManualCloseManager: FloatKeyboardManualCloseManager

    /**
     * Replaced on every refreshModeState call; KeyboardLayoutParamsProvider reads it when special
     * mode is on.
     */
    lateinit var mFloatSpecialModeAdapter: FloatSpecialModeAdapter

    fun isFloatSpecialMode() = floatSpecialMode

    override fun registerListeners() {
        super.registerListeners()
        // Mode state and the special-mode adapter are set up before the manager, so both exist
        // before any later input callback.
        refreshModeState()
        mFloatKeyboardManualCloseManager = FloatKeyboardManualCloseManager(kms.applicationContext)
        LogAgent.collectStatLog("1209", 1)
        val inputService = imeCore.inputMethodService
        inputService.setExtractViewShown(false)
        if (!PhoneInfoUtils.isLandscape(kms.applicationContext)) {
            LogAgent.collectStatLog("1815", 1)
        }
        LogAgent.collectStatLog("1220", 1)
    }

    fun refreshModeState() {
        val packageName = inputData.currentEditPackageName ?: ""
        // Portrait always disables the game keyboard. In landscape, the preset-or-configured
        // setting chooses between the per-package helper check and the generic game-package test.
        // A null package name is treated as an empty string.
        gameKeyboardEnabled = when {
            !PhoneInfoUtils.isLandscape(applicationContext) -> false
            Settings.isGameKeyboardEnabledInPresetOrConfiguredPackages() -> GameKeyboardHelper.isGameKeyboardEnabledForPackage(kms.applicationContext, packageName)
            else -> AlphaUtils.isGamePackage(packageName)
        }
        mFloatSpecialModeAdapter = FloatModeAdapterImpl(kms.applicationContext)
        floatSpecialMode = mFloatSpecialModeAdapter.isSpecialMode()
        // Special mode wins: a game keyboard enabled by the checks above is forced off here,
        // before the value is published.
        if (floatSpecialMode) {
            gameKeyboardEnabled = false
        }
        DeviceCapability.setGameKeyboardEnabled(gameKeyboardEnabled)
        if (gameKeyboardEnabled) {
            LogAgent.collectStatLog("1814", 1)
        }
        // The supported-model and supported-device statistics are each logged only while special
        // mode is on.
        if (floatSpecialMode && FloatDeviceHelper.isSupportedModel()) {
            LogAgent.collectStatLog("1699", 1)
        }
        if (floatSpecialMode && FloatDeviceHelper.isSupportedDevice(kms.applicationContext)) {
            LogAgent.collectStatLog("1696", 1)
        }
    }

    fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        popupContainerService.onStartInputView(editorInfo)
    }

    fun onFinishInput(flag: Boolean) {
        popupContainerService.onFinishInputView()
        // The manager's popup and handler are cleared on every finish, including in special mode.
        mFloatKeyboardManualCloseManager.dismiss()
        // Recording of shown game packages is skipped in special mode.
        if (!floatSpecialMode) {
            val appContext = kms.applicationContext
            mFloatKeyboardManualCloseManager.recordGamePackageShown(appContext, inputData.currentEditPackageName, inputViewParams2, imeShow)
        }
    }
}
