/*
 * Connects a composing pinyin cloud manager to input data changes, popup display events, pinyin
 * state events and alpha changes, and turns each event into a call on that manager. Every
 * collaborator except the composing view manager is fetched from the bundle context when the view
 * model is built. attachListeners registers with every source and starts the manager.
 * detachListeners removes all registrations except the popup one and dismisses the manager.
 * onCleared releases the manager and drops the popup registration.
 */
package app

import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.ViewModel

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.depend.popup.OnPopDisplayListener
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.view.control.impl.attach.IAlphaChangeDispatcher
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager

class ComposingViewModel : ViewModel(), InputDataChangeListener,
    AlphaChangeListener,
    PinyinStateListener,
    OnPopDisplayListener {
    private val inputData: InputData
    private val cloudManager: IComposingPinyinCloudManager
    private val inputViewParams: InputViewParams
    private val popupContainerService: IPopupContainerService
    private val inputModeManager: InputModeManager
    private val composingPinyinStateChangeDispatcher: IComposingPinyinStateChangeDispatcher
    private val alphaChangeDispatcher: IAlphaChangeDispatcher
    /**
     * Stays null until setComposingViewManager is called; while it is null, onInputDataChanged
     * treats the container as hidden and forwards every change.
     */
    private var composingViewManager: IComposingViewManager? = null

    /**
     * Each service is looked up by its class name and cast with no null check, so a missing or
     * mismatched service makes construction throw.
     */
    init {
        val context: BundleContext = FIGI.getBundleContext()
        inputData = context.getServiceSync(InputData::class.java.name) as InputData
        cloudManager = context.getServiceSync(
            IComposingPinyinCloudManager::class.java.name
        ) as IComposingPinyinCloudManager
        inputViewParams = context.getServiceSync(
            InputViewParams::class.java.name
        ) as InputViewParams
        popupContainerService = context.getServiceSync(
            IPopupContainerService::class.java.name
        ) as IPopupContainerService
        inputModeManager = context.getServiceSync(
            InputModeManager::class.java.name
        ) as InputModeManager
        composingPinyinStateChangeDispatcher = context.getServiceSync(
            IComposingPinyinStateChangeDispatcher::class.java.name
        ) as IComposingPinyinStateChangeDispatcher
        alphaChangeDispatcher =
            context.getServiceSync(
                IAlphaChangeDispatcher::class.java.name
            ) as IAlphaChangeDispatcher
    }

    fun setComposingViewManager(manager: IComposingViewManager?) {
        composingViewManager = manager
    }

    fun attachListeners() {
        // This registration is undone only in onCleared, so it outlives detachListeners, and a
        // repeated attach calls register again.
        popupContainerService.registerOnPopDisplayListener(this)
        inputData.addOnInputDataChangeListener(-1L, this)
        // With composing new line disabled, the manager starts here; otherwise starting waits for
        // a type 1 popup in onPopShow, which starts it whatever the setting.
        if (!Settings.isComposingNewLineEnable()) {
            cloudManager.onInputViewStarted()
        }
        cloudManager.attachInputView(inputViewParams.inputView as ViewGroup?)
        // Runs after attachInputView, so the location update happens once the input view has been
        // handed to the manager.
        cloudManager.updateLocation()
        composingPinyinStateChangeDispatcher.addListener(this)
        alphaChangeDispatcher.addListener(this)
    }

    fun detachListeners() {
        inputData.removeOnInputDataChangeListener(this)
        cloudManager.dismiss()
        composingPinyinStateChangeDispatcher.removeListener(this)
        alphaChangeDispatcher.removeListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Release happens only when the manager is a ComposingPinyinCloudImpl; any other
        // implementation gets no release call.
        if (cloudManager is ComposingPinyinCloudImpl) {
            (cloudManager as ComposingPinyinCloudImpl).release()
        }
        popupContainerService.unregisterOnPopDisplayListener(this)
    }

    override fun onInputDataChanged(filter: Long, data: Any?) {
        // Forward data only while the composing view is hidden or the keyboard is split
        val containerShown = composingViewManager?.container?.isShown() ?: false
        if (!containerShown || inputModeManager.isSeparateKeyboard()) {
            cloudManager.onInputDataChanged(filter, data)
        }
    }

    override fun onPopShow(type: Int) {
        // Only type 1 has an effect; every other type is ignored, and so are all hides below.
        when (type) {
            1 -> cloudManager.onInputViewStarted()
        }
    }

    override fun onPopHide(type: Int) {
    }

    override fun onStateChanged(event: PinyinStateListener.StateEvent, args: Bundle?) {
        when (event) {
            PinyinStateListener.StateEvent.SMART_LINE_SHOW -> cloudManager.dismiss()
            PinyinStateListener.StateEvent.UPDATE_LOC -> cloudManager.updateLocation()
            PinyinStateListener.StateEvent.SEARCH_DISMISS -> cloudManager.closeSearchCandidateWindow()
            // Search results show only with composing new line disabled and non-null args; if the
            // key is missing, getLong returns 0 and that value is still passed on.
            PinyinStateListener.StateEvent.SEARCH_SHOW -> if (!Settings.isComposingNewLineEnable()) {
                args?.let {
                    val id = it.getLong("search_candidate_content")
                    cloudManager.showSearchCandidateWindow(id)
                }
            }

            else -> {}
        }
    }

    /**
     * The alpha value is not passed on; the manager is only told to update.
     */
    override fun onAlphaChanged(alpha: Int) {
        cloudManager.updateAlpha()
    }
}
