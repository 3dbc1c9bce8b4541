/*
 * Connects hardware-keyboard speech input to the views and to key handling. The speech manager
 * pushes state, language, volume and AQC into LiveData fields that views observe, and key presses
 * become negative key codes sent through the key action service. The three services are fetched
 * synchronously from the bundle context at construction. start registers this object with the
 * speech manager and the input data, and stop removes both registrations. The last state given to
 * setState decides which code the main key sends, and a decode result with candidates hides the
 * speech layer.
 */
package app

import androidx.lifecycle.MutableLiveData

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.input.hardkeyboard.HkbSpeechStateListener
import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager
import com.iflytek.inputmethod.depend.input.process.IKeyActionService
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult

/**
 * 硬键盘语音输入的controller
 */
class HkbSpeechController : InputDataChangeListener, HkbKeyListener,
    HkbSpeechStateListener {

    private val speechManager: IHkbSpeechManager
    private val inputData: InputData
    private val keyActionService: IKeyActionService

    /**
     * True only when the last setState had state 4 with errorType 4; each setState recomputes it,
     * so any other update clears it.
     */
    private var speechActive = false
    /**
     * Last state from setState, starting at 0, so before any update the main key sends -1064.
     */
    private var state = 0
    /**
     * LiveData.setValue, used by every setter below, must run on the main thread, so speech
     * manager callbacks that reach these fields have to arrive there.
     */
    private var showing: MutableLiveData<Boolean> = MutableLiveData()
    private val speechState = MutableLiveData<SpeechState>()
    private val language = MutableLiveData<String?>()
    private val volume = MutableLiveData<Int>()
    private val aqc = MutableLiveData<Int>()

    init {
        val bundleContext: BundleContext = FIGI.getBundleContext()
        speechManager = bundleContext.getServiceSync(IHkbSpeechManager::class.java.getName()) as IHkbSpeechManager

        inputData = bundleContext.getServiceSync(InputData::class.java.getName()) as InputData

        keyActionService = bundleContext.getServiceSync(IKeyActionService::class.java.getName()) as IKeyActionService
    }

    /**
     * 供view处理可见性的需要
     */
    fun getShowing(): MutableLiveData<Boolean> {
        return showing
    }

    fun getSpeechState(): MutableLiveData<SpeechState> {
        return speechState
    }

    fun getLanguage(): MutableLiveData<String?> {
        return language
    }

    fun getVolume(): MutableLiveData<Int> {
        return volume
    }

    fun getAqc(): MutableLiveData<Int> {
        return aqc
    }

    fun start() {
        //设定监听
        speechManager.setHkbSpeechStateListener(this)
        inputData.addOnInputDataChangeListener(1L, this)
        // Calls the change handler at once with every flag bit set (-1L), so candidates that
        // already exist when listening starts are handled like a fresh change.
        onInputDataChanged(-1L, null)
    }

    fun stop() {
        //撤销监听
        speechManager.setHkbSpeechStateListener(null)
        inputData.removeOnInputDataChangeListener(this)
    }

    override fun onInputDataChanged(flag: Long, value: Any?) {
        if (FlagUtils.hasFlag(flag, 1L)) {
            val decodeResult: DecodeResult = inputData.getDecodeResult()
            // Any candidate count above zero hides the layer; a count of zero leaves visibility as
            // it is.
            if (decodeResult.getCandidateWordCount() > 0) {
                dismiss()//出了候选，就隐藏语音层
            }
        }
    }

    override fun onCancelKey() {
        sendKeyAction(-1066)
    }

    /**
     * Maps the last state to a code; state 3 and any value not matched below send nothing.
     */
    override fun onMainKey() {
        //按当前语音状态发送对应的按键
        when (state) {
            0, 5 -> sendKeyAction(
                -1064
            )

            1, 2 -> sendKeyAction(
                -1065
            )

            // Example: setState(4, 0, 4, null) sets speechActive, so this sends -1113; setState(4,
            // 0, 2, null) leaves it false and sends -1064.
            4 -> if (speechActive) {
                sendKeyAction(-1113)
            } else {
                sendKeyAction(-1064)
            }

            else -> {}
        }
    }

    /**
     * Sends the same code as the cancel key.
     */
    override fun onEscapeKey() {
        sendKeyAction(-1066)
    }

    /**
     * 语音输入弹窗需要处理的
     */
    override fun show() {
        // The manager is updated before the LiveData, so observers reacting to the new value find
        // the manager's flag already set.
        speechManager.setShowing(true)
        showing.setValue(true)
    }

    override fun dismiss() {
        speechManager.setShowing(false)
        showing.setValue(false)
    }

    override fun onSwitchKey() {
        sendKeyAction(-1095)
    }

    override fun onHelpKey() {
        sendKeyAction(-1097)
    }

    override fun setLanguage(language: String) {
        this.language.setValue(language)
    }

    override fun setVolume(volume: Int) {
        this.volume.setValue(volume)
    }

    override fun setAQC(aqc: Int) {
        this.aqc.setValue(aqc)
    }

    override fun setState(state: Int, errorCode: Int, errorType: Int, extra: Any?) {
        this.state = state
        speechActive = state == 4 && isStateActive(errorType)
        speechState.setValue(SpeechState(state, errorCode, errorType, extra))
    }

    /**
     * Every key handler goes through here with the same first argument 3, so only the code differs
     * between keys.
     */
    private fun sendKeyAction(code: Int) {
        //等于直接输入了一个按键
        keyActionService.onKeyAction(3, code)
    }

    private fun isStateActive(errorType: Int): Boolean {
        return errorType == 4
    }

    /**
     * Value equality over all four fields, with extra compared by its own equals. For example,
     * state 1 with errorCode 0, errorType 0 and a null extra hashes to 29791.
     */
    class SpeechState(val state: Int, val errorCode: Int, val errorType: Int, val extra: Any?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is SpeechState) {
                return false
            }
            return state == other.state && errorCode == other.errorCode && errorType == other.errorType && extra == other.extra
        }

        override fun hashCode(): Int {
            var hashCode = 0
            hashCode = 31 * hashCode + state
            hashCode = 31 * hashCode + errorCode
            hashCode = 31 * hashCode + errorType
            hashCode = 31 * hashCode + if (extra != null) extra.hashCode() else 0
            return hashCode
        }

        override fun toString(): String {
            return ("SpeechState(state=" + this.state + ", arg1=" + this.errorCode + ", arg2=" + this.errorType
                    + ", extra=" + this.extra + ")")
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        //没什么要释放的
    }
}
