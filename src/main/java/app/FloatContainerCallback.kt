/*
 * Passes drag and layout-switch events from the float container on to its view model. A drag moves
 * through the layout helper, and each move or end republishes the location. The end of a drag also
 * stores the container's size. The window-shown flag is set to hidden when a drag starts and
 * flipped when the layout is hidden.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.keyboard.floatkbd.view.container.FloatContainerView

internal class FloatContainerCallback(private val owner: FloatKeyboardViewModel) : FloatContainerView.AdjustCallback {

    override fun getKeyPrefix(): String {
        return owner.inputData.currentEditPackageName
    }

    override fun getInputViewParams(): InputViewParams {
        return owner.inputViewParams
    }

    override fun onDragStart(touchDownX: Int, touchDownY: Int) {
        owner.inputViewParams.closePreventMistakePopupWindow()
        owner.floatLayoutHelper?.onDragStart(touchDownX, touchDownY)
        owner.windowShownLiveData.postValue(false)
    }

    override fun onDragMove(x: Int, y: Int) {
        owner.floatLayoutHelper?.onDragMove(x, y)
        owner.updateLocationLiveData()
    }

    override fun onDragEnd() {
        // Requires floatLayoutHelper to be set; attachFloatContainer sets it before it installs
        // this callback.
        owner.floatLayoutHelper!!.onDragEnd()
        owner.updateLocationLiveData()
        // The keyboard's size is kept with its place.
        FloatContainerHolder.getFloatContainer()?.let { owner.saveFloatSize(it) }
    }

    override fun onSwitchLayoutShow() {
        // Without privacy authorization, only the privacy dialog is shown and the rest of this
        // method is skipped.
        if (!AssistSettings.isPrivacyAuthorized()) {
            owner.imeShow.launchPrivacyDialog(owner.appContext)
            return
        }
        owner.keyboardEvaluateEmitter.emit(3)
        owner.windowShownLiveData.postValue(false)
        owner.hintShownLiveData.postValue(true)
        if (owner.inputModeManager2.getMode(0x8L) != 0) {
            owner.inputModeManager2.returnLastPannel()
        }
    }

    override fun onSwitchLayoutHide() {
        // A null value counts as hidden, so the first call posts true.
        val shown = owner.windowShownLiveData.value ?: false
        owner.windowShownLiveData.postValue(!shown)
    }
}
