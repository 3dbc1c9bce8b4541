/*
 * Connects the toolbar to the input method. It turns toolbar taps into key actions sent through a
 * key-action service, saves the drag ratios when a drag ends, and publishes the current input mode
 * as 0, 1 or 2 through LiveData. The three services are looked up synchronously at construction.
 * register subscribes to mode changes and pushes the current mode at once; unregister stops
 * updates.
 */
package app

import androidx.lifecycle.MutableLiveData

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager
import com.iflytek.inputmethod.depend.input.process.IKeyActionService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener

class HkbSettingViewModel : HkbSettingCallback, OnSimpleInputModeChangeListener {

    private val inputMode: InputMode
    private val speechManager: IHkbSpeechManager
    private val keyActionService: IKeyActionService

    /**
     * Written with setValue, which LiveData requires on the main thread, so register and mode
     * callbacks must arrive there.
     */
    private val inputModeState: MutableLiveData<Int> = MutableLiveData()

    fun getInputModeState(): MutableLiveData<Int> = inputModeState

    /**
     * The non-null casts throw during construction if any lookup returns null or another type.
     */
    init {
        val context: BundleContext = FIGI.getBundleContext()
        inputMode = context.getServiceSync(InputMode::class.java.name) as InputMode
        speechManager = context.getServiceSync(IHkbSpeechManager::class.java.name) as IHkbSpeechManager
        keyActionService = context.getServiceSync(IKeyActionService::class.java.name) as IKeyActionService
    }

    fun register() {
        inputMode.addSimpleInputModeChangeListener(this)
        // The arguments are ignored by onInputModeChange; the call only publishes the initial
        // mode.
        onInputModeChange(-1, -1)
    }

    fun unregister() {
        inputMode.removeSimpleInputModeChangeListener(this)
    }

    fun release() {

    }

    override fun onInputModeChange(type: Long, direction: Int) {
        refreshMode()
    }

    override fun onRatioChanged(ratioX: Float, ratioY: Float, finished: Boolean) {
        // Only the final position of a drag is saved, so settings are written once per drag rather
        // than on each move.
        if (finished) {
            saveRatio(ratioX, ratioY)
        }
    }

    override fun onLogoClick() {
        sendKeyAction(-2398)
    }

    override fun onZhEnClick() {
        sendKeyAction(-2399)
    }

    override fun onSpeechClick() {
        // The running flag decides between the start and stop actions; the stat log is recorded
        // only when starting.
        if (!speechManager.isRunning) {
            LogAgent.collectStatLog("1801", 1)
            sendKeyAction(-1064)
        } else {
            sendKeyAction(-1066)
        }
    }

    override fun onSymbolClick() {
        sendKeyAction(-2400)
    }

    override fun onEmojiClick() {
        sendKeyAction(-2401)
    }

    private fun sendKeyAction(key: Int) {
        // Every toolbar action is sent with the same first argument, 3.
        keyActionService.onKeyAction(3, key)
    }

    // 0: pinyin, 1: English, 2: BiGa
    private fun refreshMode() {
        val isPinyin = inputMode.isPinyinMode
        val isBiGaOn = inputMode.getMode(128L) != 0
        // Pinyin takes precedence, and the BiGa flag is checked only when pinyin is off.
        val mode = if (isPinyin) 0 else if (isBiGaOn) 2 else 1
        inputModeState.value = mode
    }

    fun getRatio(): FloatArray {
        // Order [x, y] matches the ratio array expected by HkbSettingView.show.
        return floatArrayOf(Settings.getFloatHkbSettingRatioX(), Settings.getFloatHkbSettingRatioY())
    }

    private fun saveRatio(ratioX: Float, ratioY: Float) {
        // Values may lie outside 0..1; the popup clamps them when it places itself.
        Settings.setFloatHkbSettingRatioX(ratioX)
        Settings.setFloatHkbSettingRatioY(ratioY)
    }
}
