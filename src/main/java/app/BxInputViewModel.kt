/*
 * Wires the search-and-keyboard-display layer into the input method: at construction it fetches
 * core services from the FIGI bundle context and starts an asynchronous bind to the IBxManager
 * service. initialize() builds a BxKbViewShowManager and attaches it to input data and the
 * composing view manager. Whichever of initialize() and the service connection happens second
 * hands the IBxManager and show manager to the key action listener and the lifecycle router. After
 * that, show and hide events start and stop the show manager, refresh pushes keyboard show data
 * and intent dictionary plans, and release and onCleared undo the registrations.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.api.search.interfaces.IBxManager
import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData
import com.iflytek.inputmethod.depend.thirdservice.intentengine.IntentEngineManager
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener
import com.iflytek.inputmethod.input.view.control.interfaces.DisplayCallback
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode
import com.iflytek.sdk.thread.AsyncExecutor

class BxInputViewModel : BaseViewModel() {
    var composingViewManager: IComposingViewManager? = null
        private set
    private var bxKbViewShowManager: BxKbViewShowManager? = null
    private var imeLifecycle: ImeLifecycleRouter? = null
    private var bxManager: IBxManager? = null
    private var intentEngineManager: IntentEngineManager? = null

    /**
     * Receives the IBxManager bound in init. This can arrive before or after initialize(), so
     * managers are only bound here when the show manager already exists; otherwise initialize()
     * binds them from the stored bxManager.
     */
    private val bxServiceListener = object : BundleServiceListener {
        override fun onServiceConnected(name: String, service: Any, errorCode: Int) {
            if (service is IBxManager) {
                bxManager = service
                bxKbViewShowManager?.let {
                    keyActionProcess.setBxManager(service, it)
                    imeLifecycle?.bindManagers(service, it)
                }
            }
        }
        // With the reference cleared, refresh skips its data and dictionary updates until the
        // service connects again. Managers already given to the key listener and the router are
        // not reset here.
        override fun onServiceDisconnected(name: String, errorCode: Int) {
            bxManager = null
        }
    }

    private val modeManager: InputModeManager
    private val inputData: InputData
    private val displayCallback: DisplayCallback
    private val imeShow: IImeShow
    private val imeCoreService: ImeCoreService
    private val inputModeManager: InputModeManager
    private val popupManager: IPopupManager
    private var keyActionProcess: OnKeyActionListener
    private val keyHoverActionListener: OnKeyHoverActionListener
    private val keyboardImeShow: IImeShow
    private val smartDecode: SmartDecode

    /**
     * Each service is fetched synchronously and cast to a non-null type, so a service that returns
     * null makes construction throw.
     */
    init {
        val bx = FIGI.getBundleContext()
        val engine = FIGI.getBundleContext()
        modeManager = engine.getServiceSync(InputModeManager::class.java.name) as InputModeManager
        inputData = bx.getServiceSync(InputData::class.java.name) as InputData
        displayCallback = bx.getServiceSync(DisplayCallback::class.java.name) as DisplayCallback
        imeShow = bx.getServiceSync(IImeShow::class.java.name) as IImeShow
        imeCoreService = bx.getServiceSync(ImeCoreService::class.java.name) as ImeCoreService
        inputModeManager = bx.getServiceSync(InputModeManager::class.java.name) as InputModeManager
        popupManager = bx.getServiceSync(IPopupManager::class.java.name) as IPopupManager
        keyActionProcess = bx.getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
        keyHoverActionListener = bx.getServiceSync(OnKeyHoverActionListener::class.java.name) as OnKeyHoverActionListener
        keyboardImeShow = bx.getServiceSync(IImeShow::class.java.name) as IImeShow
        smartDecode = bx.getServiceSync(SmartDecode::class.java.name) as SmartDecode
        // Binding comes last, so every field is already assigned when bxServiceListener runs.
        bx.bindService(IBxManager::class.java.name, bxServiceListener)
    }

    /**
     * Must run before setKbViewManager, onInputViewShow and onInputViewHide. Until it does,
     * bxKbViewShowManager is null and those calls do nothing.
     */
    fun initialize() {
        val bx = FIGI.getBundleContext()
        // The cast is to a nullable type, so a missing service gives null here instead of
        // throwing.
        composingViewManager = bx.getServiceSync(IComposingViewManager::class.java.name) as IComposingViewManager?
        val kmsShowController = BxKbViewShowManager(imeCoreService, inputData, inputModeManager)
        bxKbViewShowManager = kmsShowController
        kmsShowController.setComposingManagers(
            composingViewManager,
            bx.getServiceSync(IComposingPinyinCloudManager::class.java.name) as IComposingPinyinCloudManager?
        )
        inputData.setBxKbViewShowManager(kmsShowController)
        composingViewManager!!.setBxKbViewShowManager(kmsShowController)
        imeLifecycle = ImeLifecycleRouter.instance
        // This covers a service that connected before initialize(). If it has not connected yet,
        // bxServiceListener does the same binding later.
        bxManager?.let {
            keyActionProcess.setBxManager(it, kmsShowController)
            ImeLifecycleRouter.instance.bindManagers(it, kmsShowController)
        }
        // The router registered here is the one release() removes, through the imeLifecycle field
        // set above.
        imeCoreService.addImeLifecycle(ImeLifecycleRouter.instance)
    }

    /**
     * Unbinding keeps later connection callbacks from reaching a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        FIGI.getBundleContext().unBindService(bxServiceListener)
    }

    fun setKbViewManager(manager: TopExtentViewManager) {
        bxKbViewShowManager?.setViewShowController(manager)
    }

    fun onInputViewShow() {
        bxKbViewShowManager?.start()
    }

    fun onInputViewHide() {
        bxKbViewShowManager?.stop()
    }

    fun release() {
        bxKbViewShowManager?.release()
        // The router is removed only if initialize() ran, because imeLifecycle is set there.
        imeLifecycle?.let { imeCoreService.removeImeLifecycle(it) }
    }

    fun refresh(updateResources: Boolean) {
        updateKbShowDataAsync()
        updateIntentDic()
    }

    private fun updateKbShowDataAsync() {
        // bxManager is read on the executor thread, so a disconnect before the task runs turns the
        // update into a no-op.
        AsyncExecutor.execute {
            bxManager?.let {
                inputData.customCand.candidateDataReceiver!!.receive(it.getKbShowData(1))
            }
        }
    }

    /**
     * Runs only when the service returns a non-empty plan list. It reuses the cached
     * IntentEngineManager while its service is alive and fetches a new instance when there is none
     * or the service died. For example, the first call with a null field calls getInstance; a
     * later call with a live manager reuses it.
     */
    private fun updateIntentDic() {
        bxManager?.let {
            val plans: List<SearchPlanPublicData>? = it.getValidPlansBySusMode("117")
            if (!CollectionUtils.isEmpty(plans)) {
                val manager = intentEngineManager
                if (manager != null) {
                    if (!manager.isIntentServiceAlive) {
                        intentEngineManager = IntentEngineManager.getInstance(FIGI.getBundleContext())
                    }
                } else {
                    intentEngineManager = IntentEngineManager.getInstance(FIGI.getBundleContext())
                }
                intentEngineManager!!.updateDic(plans!!)
            }
        }
    }
}
