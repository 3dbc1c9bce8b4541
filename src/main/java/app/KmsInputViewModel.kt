/*
 * Bridges input-method services to view observers by turning input-mode changes and one input-data
 * property into LiveData values. registerListeners subscribes this object to the mode manager and
 * input data, and unregisterListeners and onCleared remove it. An ExpressionPanel is built from
 * bundle services only when component is first read. Open hooks let subclasses change mode reset,
 * view creation and listener registration.
 */
package app

import androidx.lifecycle.MutableLiveData
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.input.view.IBezelLessManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.view.params.InputViewInject
import com.iflytek.inputmethod.keyboard.base.vm.BaseKmsViewModel

open class KmsInputViewModel : BaseKmsViewModel(), InputDataChangeListener, OnSimpleInputModeChangeListener {
    private var status: Byte = 0 // set to 1 once the panel has been created
    val bundleContext: BundleContext = FIGI.getBundleContext()
    /**
     * Holds the latest mode from onInputModeChange, or -1 after resetInputMode.
     */
    val inputModeLiveData: MutableLiveData<Long> = MutableLiveData()
    val inputDataLiveData: MutableLiveData<InputDataChangeEvent> = MutableLiveData()
    val inputModeManager: InputModeManager = bundleContext.getServiceSync(InputModeManager::class.java.name) as InputModeManager
    val inputViewParams: InputViewParams = bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
    val imeCore: IImeCore = bundleContext.getServiceSync(IImeCore::class.java.name) as IImeCore
    val inputData: InputData = bundleContext.getServiceSync(InputData::class.java.name) as InputData
    val inputViewInject: InputViewInject = bundleContext.getServiceSync(InputViewInject::class.java.name) as InputViewInject
    /**
     * The default lazy is synchronized, so the panel and the status change are made once and later
     * reads return the same panel.
     */
    private val lazyComponent: Lazy<ExpressionPanel> = lazy {
        setStatus(1)
        ExpressionPanel(
            applicationContext,
            bundleContext.getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener,
            bundleContext.getServiceSync(InputData::class.java.name) as InputData,
            bundleContext.getServiceSync(ImeCoreService::class.java.name) as ImeCoreService,
            bundleContext.getServiceSync(IImeShow::class.java.name) as IImeShow,
            inputViewParams,
            inputModeManager,
            bundleContext.getServiceSync(IBezelLessManager::class.java.name) as IBezelLessManager
        )
    }
    val component: ExpressionPanel
        get() = lazyComponent.value

    fun setStatus(status: Byte) {
        this.status = status
    }

    open fun resetInputMode() {
        // LiveData.setValue must be called on the main thread. Observers get -1L as the reset
        // value.
        inputModeLiveData.value = -1L
    }

    override fun onInputModeChange(inputMode: Long, direction: Int) {
        inputModeLiveData.value = inputMode
    }

    /**
     * Property and data are wrapped in one event so observers always see them together.
     */
    override fun onInputDataChanged(property: Long, newData: Any?) {
        inputDataLiveData.value = InputDataChangeEvent(property, newData)
    }

    open fun onViewCreated() {
    }

    /**
     * Refreshes location and sends two property notifications. It then sets alpha, converted by
     * the device-alpha path or the plain path depending on device capability.
     */
    fun applyKeyboardSettings() {
        inputData.updateLoc()
        inputData.dispatcher.dispatch(1048576L, null)
        inputData.dispatcher.dispatch(262272L, null)
        val alpha = if (DeviceCapability.isAlphaSupported()) {
            AlphaUtils.toDeviceAlpha(AlphaUtils.getAlphaValue())
        } else {
            AlphaUtils.toPlainAlpha(AlphaUtils.getAlphaValue())
        }
        inputData.setAlpha(alpha)
    }

    open fun registerListeners() {
        inputModeManager.addSimpleInputModeChangeListener(this)
        // Subscribes only to the property mask passed here, while removal drops the listener
        // without a mask.
        inputData.addOnInputDataChangeListener(274877906944L, this)
    }

    /**
     * Undoes registerListeners.
     */
    open fun unregisterListeners() {
        inputModeManager.removeSimpleInputModeChangeListener(this)
        inputData.removeOnInputDataChangeListener(this)
    }

    /**
     * Listeners are removed first so no change event reaches the panel while it is released and
     * hidden.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterListeners()
        component.release()
        component.onVisibilityChanged(false)
    }
}
