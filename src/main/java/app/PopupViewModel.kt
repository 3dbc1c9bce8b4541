/*
 * Gives the popup container service the context it needs and keeps it informed of input mode
 * changes. Five services are fetched when the view model is built. Each call to setupPopupContext
 * fetches six more, combines them into an ImePopupContext and hands it to the container service.
 * The input mode listener is added by attachInputModeListener and removed in onCleared.
 */
package app

import androidx.lifecycle.ViewModel

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.depend.popup.PopupContext
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.IMainColorManager
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.input.process.KeyActionProcessor
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.service.data.IImeData
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode

class PopupViewModel : ViewModel(), OnSimpleInputModeChangeListener {
    private val inputData: InputData
    private val inputMode: InputMode
    private val keyActionListener: OnKeyActionListener
    private val inputViewParams: InputViewParams
    private val popupContainerService: IPopupContainerService

    /**
     * These casts have no null check, so a missing or mismatched service makes construction throw.
     */
    init {
        val context: BundleContext = FIGI.getBundleContext()
        inputData = context.getServiceSync(InputData::class.java.name) as InputData
        inputMode = context.getServiceSync(
            InputMode::class.java.name
        ) as InputMode
        keyActionListener = context.getServiceSync(
            OnKeyActionListener::class.java.name
        ) as OnKeyActionListener
        inputViewParams = context.getServiceSync(
            InputViewParams::class.java.name
        ) as InputViewParams
        popupContainerService = context.getServiceSync(
            IPopupContainerService::class.java.name
        ) as IPopupContainerService
    }

    fun getPopupContainerService(): IPopupContainerService {
        return popupContainerService
    }

    fun initialize() {
    }

    fun attachInputModeListener() {
        // Paired with the removal in onCleared.
        inputMode.addSimpleInputModeChangeListener(this)
    }

    fun setupPopupContext() {
        // These services are looked up on every call rather than once. The nullable casts give
        // null for a missing service, and the non-null assertions below then throw; the color
        // manager cast throws directly.
        val context = FIGI.getBundleContext()
        val imeData = context.getServiceSync(IImeData::class.java.name) as? IImeData
        val coreService =
            context.getServiceSync(ImeCoreService::class.java.name) as? ImeCoreService
        val keyActionProcessor = context.getServiceSync(
            KeyActionProcessor::class.java.name
        ) as? KeyActionProcessor
        val imeShow = context.getServiceSync(
            IImeShow::class.java.name
        ) as? IImeShow
        val smartDecoder =
            context.getServiceSync(SmartDecode::class.java.name) as? SmartDecode
        val inputModeManager = context.getServiceSync(
            InputModeManager::class.java.name
        ) as? InputModeManager
        val colorManager = context.getServiceSync(
            IMainColorManager::class.java.name
        ) as IMainColorManager
        // The function key handler comes from the key action listener fetched at construction.
        val functionKeyHandler = keyActionListener.getFunctionKeyHandler()
        // Arguments are positional, so their order must match the ImePopupContext constructor.
        val popupContext = ImePopupContext(
            coreService!!,
            imeData!!,
            imeShow!!,
            smartDecoder!!,
            inputModeManager!!,
            inputViewParams,
            inputData,
            colorManager,
            keyActionListener,
            functionKeyHandler
        ) as PopupContext
        // Each call hands a newly built context to the container service.
        popupContainerService.setPopupContext(popupContext)
    }

    /**
     * Only the mode value is forwarded; the change type is dropped.
     */
    override fun onInputModeChange(inputMode: Long, type: Int) {
        popupContainerService.onInputModeChanged(inputMode)
    }

    override fun onCleared() {
        super.onCleared()
        inputMode.removeSimpleInputModeChangeListener(this)
    }
}
