/*
 * Connects IME services to the candidate UI: init pulls the core, focus service, decoder, input
 * mode, input data, key listener and view params from the FIGI bundle context. LiveData fields
 * then carry input-data, input-mode and cursor updates to observers. attach() registers for data,
 * mode and cursor callbacks and pushes current state at once, and detach() removes those
 * registrations. The candidate position is kept as an x/y ratio pair in Settings. UI callbacks
 * forward candidate focus to the decoder and turn the three key presses into key codes sent
 * through keyActionListener.
 */
package app

import androidx.lifecycle.MutableLiveData

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback
import com.iflytek.inputmethod.imecore.api.focus.InputFocus
import com.iflytek.inputmethod.imecore.api.focus.InputFocusService
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode

class HkbCandidateViewModel : InputDataChangeListener, HkbCandidateCallback, CursorAnchorInfoCallback, OnSimpleInputModeChangeListener {

    private val imeCore: IImeCore
    private val inputFocusService: InputFocusService
    private val smartDecode: SmartDecode
    val inputData: InputData
    val inputMode: InputMode
    val keyActionListener: OnKeyActionListener
    val viewParams: InputViewParams

    val inputModeType = MutableLiveData<Long>()
    val focusEvent = MutableLiveData<Pair<Long, Any?>>()
    val candidateVisible = MutableLiveData<Boolean>()
    val cursorRatios = MutableLiveData<FloatArray>()

    /**
     * Set by attach() and cleared by detach(); onInputDataChanged reports candidates visible only
     * while it is true.
     */
    private var attached = false

    /**
     * Rebuilt from Settings on every read, so it reflects the latest values written by setRatios.
     */
    val candidateRatios: FloatArray
        get() = floatArrayOf(
            Settings.getFloatHkbCandidateRatioX(),
            Settings.getFloatHkbCandidateRatioY(),
        )

    /**
     * imeCore must be assigned before inputFocusService, which reads it. A missing service or one
     * of another type makes these casts throw during construction.
     */
    init {
        val bundleContext = FIGI.getBundleContext()
        imeCore = bundleContext.getServiceSync(IImeCore::class.java.name) as IImeCore
        inputFocusService = imeCore.getInputFocusService()
        smartDecode = bundleContext.getServiceSync(SmartDecode::class.java.name) as SmartDecode
        inputMode = bundleContext.getServiceSync(InputMode::class.java.name) as InputMode
        inputData = bundleContext.getServiceSync(InputData::class.java.name) as InputData
        keyActionListener = bundleContext.getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
        viewParams = bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
    }

    fun addFocus(inputFocus: InputFocus) {
        inputFocusService.requestFocus(inputFocus)
    }

    fun removeFocus(inputFocus: InputFocus) {
        inputFocusService.releaseFocus(inputFocus)
    }

    /**
     * attached is set before the first push so that the initial onInputDataChanged can report
     * candidates visible.
     */
    fun attach() {
        attached = true
        inputData.addOnInputDataChangeListener(-1L, this)
        // Push the current state right after registering.
        onInputDataChanged(-1L, null)
        inputMode.addSimpleInputModeChangeListener(this)
        // Fires the mode callback once so inputModeType has a value right after registering; the
        // -1 is passed through as the type.
        onInputModeChange(-1L, -1)
        setCursorUpdates(true)
    }

    fun detach() {
        attached = false
        inputData.removeOnInputDataChangeListener(this)
        inputMode.removeSimpleInputModeChangeListener(this)
        setCursorUpdates(false)
    }

    /**
     * LiveData setValue must run on the main thread. Visibility example: attached with 3 candidate
     * words gives true, while detached or 0 words gives false.
     */
    override fun onInputDataChanged(type: Long, obj: Any?) {
        focusEvent.value = Pair(type, obj)
        candidateVisible.value = attached && inputData.getDecodeResult().candidateWordCount > 0
    }

    override fun onInputModeChange(type: Long, direction: Int) {
        inputModeType.value = type
    }

    fun setCursorUpdates(enabled: Boolean) {
        if (enabled) {
            imeCore.requestCursorUpdates(this)
        } else {
            imeCore.removeCursorUpdates(this)
        }
    }

    /**
     * Stores x, y and width in that order as a three-element array.
     */
    override fun onCursorUpdate(x: Float, y: Float, width: Float) {
        cursorRatios.value = floatArrayOf(x, y, width)
    }

    fun setRatios(x: Float, y: Float) {
        Settings.setFloatHkbCandidateRatioX(x)
        Settings.setFloatHkbCandidateRatioY(y)
    }

    override fun focusCandidate(index: Int) {
        smartDecode.focusCandidateWord(index)
    }

    /**
     * With save false the ratio is discarded and nothing is updated.
     */
    override fun updateRatio(x: Float, y: Float, save: Boolean) {
        if (save) {
            setRatios(x, y)
        }
    }

    /**
     * Each key maps to a fixed code, sent with action 3 through sendKey.
     */
    override fun pressKey1() = sendKey(-2402)
    override fun pressKey2() = sendKey(-2403)
    override fun pressKey3() = sendKey(-2404)
    private fun sendKey(code: Int) {
        keyActionListener.onKeyAction(3, code)
    }

    fun release() {
    }
}
