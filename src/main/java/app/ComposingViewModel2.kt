/*
 * Forwards input-method events to an IComposingViewManager that draws the composing line inside a
 * SmartLineLayout. All services are fetched synchronously from the bundle context when the view
 * model is built, and the pinyin-state and alpha dispatchers are subscribed at that point until
 * releaseListeners runs. attachComposingView adds color, scale and input-data listeners and starts
 * the view, and detachComposingView removes those three and finishes it. Each callback passes the
 * event on to the manager, sometimes only when a setting allows it.
 */
package app

import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener
import com.iflytek.inputmethod.depend.input.color.MainColors
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.IMainColorManager
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.view.control.impl.attach.IAlphaChangeDispatcher
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager
import com.iflytek.inputmethod.input.view.display.impl.SmartLineLayout
import com.iflytek.inputmethod.input.view.params.InputViewInject
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService

class ComposingViewModel2 : ViewModel(),
    InputDataChangeListener,
    AlphaChangeListener,
    PinyinStateListener,
    ScaleObserver,
    MainColorChangeListener {

    /**
     * Nullable and set from outside. Every forwarding call uses ?., so events that arrive before
     * setComposingViewManager, or after null is passed, are silently dropped.
     */
    private var composingViewManager: IComposingViewManager? = null
    /**
     * Defaults to 1 and is read only by attachComposingView, so setKeyboardId has to run before an
     * attach for a new id to count.
     */
    private var keyboardId = 1
    private val inputData: InputData
    private val inputViewInject: InputViewInject
    private val popupContainerService: IPopupContainerService
    private val inputScaleService: InputScaleService
    private val inputModeManager: InputModeManager
    private val mainColorManager: IMainColorManager
    private val inputViewParams: InputViewParams

    // 状态
    private val pinyinStateDispatcher: IComposingPinyinStateChangeDispatcher
    // 透明度
    private val alphaDispatcher: IAlphaChangeDispatcher

    init {
        // Each lookup is cast with as, so a null or differently typed result throws and the view
        // model fails to construct.
        inputData = FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
        inputViewInject = FIGI.getBundleContext().getServiceSync(InputViewInject::class.java.name) as InputViewInject
        popupContainerService =
            FIGI.getBundleContext().getServiceSync(IPopupContainerService::class.java.name) as IPopupContainerService
        inputScaleService =
            FIGI.getBundleContext().getServiceSync(InputScaleService::class.java.name) as InputScaleService
        inputModeManager =
            FIGI.getBundleContext().getServiceSync(InputModeManager::class.java.name) as InputModeManager

        mainColorManager = FIGI.getBundleContext().getServiceSync(IMainColorManager::class.java.name) as IMainColorManager
        inputViewParams = FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams

        // 监听
        pinyinStateDispatcher = FIGI.getBundleContext().getServiceSync(IComposingPinyinStateChangeDispatcher::class.java.name) as IComposingPinyinStateChangeDispatcher
        // 透明度
        alphaDispatcher = FIGI.getBundleContext().getServiceSync(IAlphaChangeDispatcher::class.java.name) as IAlphaChangeDispatcher
        // These two are registered for the whole life of the view model rather than per attach, so
        // they keep delivering while the view is detached.
        pinyinStateDispatcher.addListener(this)
        alphaDispatcher.addListener(this)
    }

    fun setComposingViewManager(manager: IComposingViewManager?) {
        composingViewManager = manager
    }

    fun getInputViewInject(): InputViewInject {
        return inputViewInject
    }

    fun setKeyboardId(keyboardId: Int) {
        this.keyboardId = keyboardId
    }

    fun attachComposingView(composingView: SmartLineLayout) {
        // Recomputed on every attach: id 6 stores true, any other id stores false.
        Settings.setCurrentSeparateKeyboard(keyboardId == 6)
        mainColorManager.addMainColorChangeListener(this, true)
        inputScaleService.addObserver(this)

        // 监听输入法数据变化
        inputData.addOnInputDataChangeListener(-1L, this)
        // A direct call with type -1L and null data gives the manager an initial notification
        // without waiting for a real change. It still passes through the settings check below.
        this.onInputDataChanged(-1L, null)

        // Started last, once the listeners exist, with false as the final flag. The smart-line
        // state events restart it with true.
        composingViewManager?.onInputViewStart(
            composingView,
            inputData.currentEditInfo,
            false
        )

    }

    fun detachComposingView() {
        mainColorManager.removeMainColorChangeListener(this)
        inputData.removeOnInputDataChangeListener(this)
        inputScaleService.removeObserver(this)

        composingViewManager?.onFinishInputView()

        // hideTemporary(false) runs after onFinishInputView, and only when the popup container
        // reports popup 1.
        if (popupContainerService.hasPopup(1)) {
            composingViewManager?.hideTemporary(false)
        }
    }

    /**
     * Counterpart of the two addListener calls in init, which attach and detach never touch.
     */
    fun releaseListeners() {
        pinyinStateDispatcher.removeListener(this)
        alphaDispatcher.removeListener(this)
    }

    override fun onInputDataChanged(type: Long, data: Any?) {
        // Forwards only when the composing new-line setting is on and the mode is not a separate
        // keyboard. Otherwise the change is dropped, including the initial one from
        // attachComposingView.
        if (Settings.isComposingNewLineEnable() && !inputModeManager.isSeparateKeyboard) {
            composingViewManager?.notifyInputDataChanged(type, data)
        }
    }

    override fun onThemeMainColorChanged(colors: MainColors) {
        composingViewManager?.onThemeMainColorChanged(colors)
    }

    override fun onScaleChanged() {
        composingViewManager?.updateLoc()
    }

    /**
     * Maps each pinyin state event to a manager call. Events not listed reach the empty else
     * branch and are ignored.
     */
    override fun onStateChanged(stateEvent: PinyinStateListener.StateEvent, data: Bundle?) {
        when (stateEvent) {
            PinyinStateListener.StateEvent.SEARCH_DISMISS ->  composingViewManager?.onSearchDismiss()
            // Clears the temporary hide and restarts the view on the layout held by
            // InputViewParams. It then sends type 16386L with null data directly, bypassing the
            // settings check in onInputDataChanged.
            PinyinStateListener.StateEvent.SMART_LINE_SHOW -> {
                composingViewManager?.let {
                    it.hideTemporary(false)
                    it.onInputViewStart(
                        inputViewParams.getSmartLineLayout() as SmartLineLayout,
                        inputData.currentEditInfo,
                        true
                    )
                    it.notifyInputDataChanged(16386L, null)
                }
            }
            // Same restart as SMART_LINE_SHOW, but with hideTemporary(true) and no data
            // notification. The as cast throws if getSmartLineLayout returns anything other than a
            // SmartLineLayout.
            PinyinStateListener.StateEvent.SMART_LINE_HIDE -> {
                composingViewManager?.let {
                    it.hideTemporary(true)
                    it.onInputViewStart(
                        inputViewParams.getSmartLineLayout() as SmartLineLayout,
                        inputData.currentEditInfo,
                        true
                    )
                }
            }
            PinyinStateListener.StateEvent.STOP_ANIMATION -> composingViewManager?.onKeyDown()
            PinyinStateListener.StateEvent.EDITWINDOW_DISMISS -> composingViewManager?.dismissEditWindow()
            PinyinStateListener.StateEvent.UPDATE_LOC -> composingViewManager?.updateLoc()
            // These last two branches depend on the composing new-line setting. Unlike
            // onInputDataChanged, they ignore the separate-keyboard mode.
            PinyinStateListener.StateEvent.SEARCH_SHOW -> {
                if (Settings.isComposingNewLineEnable()) {
                    composingViewManager?.onSearchShow()
                }
            }
            PinyinStateListener.StateEvent.SMART_LINE_RESTORE_COLOR -> {
                if (Settings.isComposingNewLineEnable()) {
                    composingViewManager?.updateComposingLineColor(1)
                }
            }
            else -> {

            }
        }
    }

    /**
     * The alpha value is passed on unchanged.
     */
    override fun onAlphaChanged(alpha: Int) {
        composingViewManager?.notifyAlphaChange(alpha)
    }
}
