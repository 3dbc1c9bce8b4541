/*
 * Owns the smart assistant's wiring for the keyboard. At construction it fetches every service it
 * needs from the FIGI bundle context. init builds one SmartAssistantViewManager and connects it to
 * the smart assistant, to key handling and to the IME lifecycle, and onCleared undoes those links.
 * attachManager only has an effect after init, since before that there is no view manager to pass
 * the TopExtentViewManager to.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistant
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel

class SmartAssistantViewModel : BaseViewModel() {
    /**
     * These services are fetched eagerly, in declaration order, when the view model is
     * constructed, not in init.
     */
    private val smartAssistant: ISmartAssistant =
        FIGI.getBundleContext().getServiceSync(ISmartAssistant::class.java.name) as ISmartAssistant
    private var smartAssistantLifecycle: SmartAssistantImeLifecycle? = null
    private val keyActionListener: OnKeyActionListener =
        FIGI.getBundleContext().getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
    private var assistantManager: SmartAssistantViewManager? = null
    private val imeCoreService: ImeCoreService =
        FIGI.getBundleContext().getServiceSync(ImeCoreService::class.java.name) as ImeCoreService
    private val inputData: InputData =
        FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
    private val imeShow: IImeShow =
        FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow
    private val inputViewParams: InputViewParams =
        FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams
    private val inputModeManager: InputModeManager =
        FIGI.getBundleContext().getServiceSync(InputModeManager::class.java.name) as InputModeManager
    private val composingPinyinCloudManager: IComposingPinyinCloudManager =
        FIGI.getBundleContext()
            .getServiceSync(IComposingPinyinCloudManager::class.java.name) as IComposingPinyinCloudManager
    private val composingViewManager: IComposingViewManager =
        FIGI.getBundleContext()
            .getServiceSync(IComposingViewManager::class.java.name) as IComposingViewManager
    private val imeCore: IImeCore =
        FIGI.getBundleContext().getServiceSync(IImeCore::class.java.name) as IImeCore

    fun init() {
        // Repeat calls return at once, so only one view manager and one lifecycle are ever
        // registered by this instance.
        if (assistantManager != null) return
        assistantManager = SmartAssistantViewManager(
            applicationContext,
            inputViewParams,
            inputData,
            composingPinyinCloudManager,
            composingViewManager,
            inputModeManager,
            imeShow
        )
        keyActionListener.setSmartAssistant(smartAssistant)
        // Hands the new manager to the smart assistant as its ISmartAssistantDisplay.
        smartAssistant.onDisplayChanged(assistantManager!!)
        smartAssistantLifecycle = SmartAssistantImeLifecycle(smartAssistant)
        // The lifecycle is kept in a field so that onCleared can remove the same instance.
        imeCore.addImeLifecycle(smartAssistantLifecycle!!)
    }

    fun attachManager(manager: TopExtentViewManager) {
        // Does nothing before init; after init, the given manager is where assistant views are
        // added, and it reports view changes back.
        assistantManager?.setManager(manager)
    }

    fun onAttached() {
    }

    fun onDetached() {
    }

    override fun onCleared() {
        // Teardown mirrors init: the popup listener, the IME lifecycle and the key listener's
        // smart assistant link are each removed.
        assistantManager?.release()
        smartAssistantLifecycle?.let { imeCore.removeImeLifecycle(it) }
        keyActionListener.setSmartAssistant(null)
    }
}
