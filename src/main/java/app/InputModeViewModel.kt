/*
 * Records state on each input mode change. The listener is added to the mode manager at
 * construction and removed in onCleared. Every change stores the current layout, logs the mode
 * when location logging is on, and saves the active theme ID.
 */
package app

import androidx.lifecycle.ViewModel
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.stateconfig.StateConfig
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputModeManager

class InputModeViewModel : ViewModel() {
    private val inputModeManager: InputModeManager
    private val imeCoreService: ImeCoreService
    var keyboardConfig: InputKeyDispatcher? = null
    /**
     * Declared above init, so it is already initialized when init registers it, because Kotlin
     * runs property initializers and init blocks in textual order.
     */
    private val inputModeChangeListener = InputModeListenerAdapter { inputId, inputType -> this.handleInputModeChange(inputId, inputType) }

    init {
        val bundleContext = FIGI.getBundleContext()
        inputModeManager = bundleContext.getServiceSync(InputModeManager::class.java.name) as InputModeManager
        imeCoreService = bundleContext.getServiceSync(ImeCoreService::class.java.name) as ImeCoreService
        inputModeManager.addSimpleInputModeChangeListener(inputModeChangeListener)
    }

    /**
     * Ignores both arguments and reads the current state from the services instead.
     */
    private fun handleInputModeChange(inputId: Long, inputType: Int) {
        //记录键盘内的布局
        RunConfig.setInputLayout(inputModeManager.layout)
        //记录用户使用信息
        if (LocationLogUtils.isOpen()) {
            LocationLogger.logInputMode(inputModeManager)
        }
        //当前启动的皮肤变更，写入stateconfig中
        val data = imeCoreService.imeData
        // A null at any link in this chain skips the write and leaves the stored theme ID
        // unchanged.
        val themeId = data?.skin?.themeInfo?.themeID
        if (themeId != null) {
            StateConfig.setString("str_skin_theme_id", themeId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        inputModeManager.removeSimpleInputModeChangeListener(inputModeChangeListener)
    }
}
