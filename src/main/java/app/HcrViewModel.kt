/*
 * Bridges the keyboard to the Hcr service. Services come from the bundle context at construction.
 * attachObserver pushes the current input view, then registers for later ones; each reported view
 * updates the service, the visibility flags and the view's state listener. detachObserver
 * unregisters the same observer, and the remaining methods pass show, hide, support and input mode
 * straight to the service.
 */
package app

import android.view.View
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.depend.input.view.InputViewObserver
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.hcr.HcrService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel
import com.iflytek.inputmethod.keyboard.normal.InputView

class HcrViewModel : BaseViewModel() {
    private val inputMode: InputMode
    private val inputViewParams: InputViewParams
    internal val composingPinyinCloudManager: IComposingPinyinCloudManager
    private val hcrService: HcrService
    private val inputViewObserver: InputViewObserver
    internal var viewVisible = false
    internal var visibleInWindow = false

    init {
        val bundleContext = FIGI.getBundleContext()
        inputMode = bundleContext.getServiceSync(InputMode::class.java.name) as InputMode
        inputViewParams = bundleContext.getServiceSync(InputViewParams::class.java.name) as InputViewParams
        composingPinyinCloudManager = bundleContext.getServiceSync(IComposingPinyinCloudManager::class.java.name) as IComposingPinyinCloudManager
        hcrService = bundleContext.getServiceSync(HcrService::class.java.name) as HcrService
        // Kept as a field so that detachObserver removes the same instance attachObserver added.
        inputViewObserver = InputViewChangeObserver(this)
    }

    internal fun updateInputView(view: InputView) {
        hcrService.notifyInputViewChanged(view)
        viewVisible = ViewUtils.isVisiable(view)
        // True only when ViewUtils also finds the view visible, the view itself is VISIBLE and its
        // window is VISIBLE.
        visibleInWindow = viewVisible && view.getVisibility() == View.VISIBLE && view.windowVisibility == View.VISIBLE
        view.setOnViewStateChangeListener(InputViewVisibilityListener(this))
    }


    fun attachObserver() {
        val inputView = inputViewParams.inputView
        // Pushing the current view first keeps the state right even when no change event follows
        // registration.
        if (inputView != null) {
            updateInputView(inputView as InputView)
        }
        inputViewParams.addInputViewObserver(inputViewObserver)
    }

    fun detachObserver() {
        inputViewParams.removeInputViewObserver(inputViewObserver)
    }

    fun notifyInputMode(force: Boolean){
        val gridContainer = inputViewParams.layoutContainerGrid as ScrollableGridGroup?
        if (gridContainer != null) {
            hcrService.notifyInputModeChanged(inputMode, gridContainer.anchorOffset, gridContainer.scaledBounds, force)
        }
    }

    fun showHcr(){
        hcrService.show()
    }

    fun hideHcr(){
        hcrService.dismiss()
    }

    fun setHcrSupport(hasInputView: Boolean){
        hcrService.setKeyboardSupportHcr(hasInputView)
    }
}
