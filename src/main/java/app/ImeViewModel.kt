/*
 * Keeps an animation manager in step with the input method by forwarding input view, window, mode,
 * skin and touch events to an AnimationManagerProxy that this class creates itself. Construction
 * registers this object as a listener with the skin, the input mode and the HcrService. release
 * undoes all three registrations and destroys the animation manager. release has to be called
 * explicitly, because it is not tied to the ViewModel's onCleared.
 */
package app

import androidx.lifecycle.ViewModel

import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.animation.interfaces.IAnimationManager
import com.iflytek.inputmethod.input.hcr.HcrService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.input.view.display.interfaces.OnAllTouchEventListener
import com.iflytek.inputmethod.service.data.IImeData
import com.iflytek.inputmethod.service.data.interfaces.OnSkinDataChangeListener

class ImeViewModel : ViewModel(), OnSimpleInputModeChangeListener, OnAllTouchEventListener,
    OnSkinDataChangeListener {

    private val imeData: IImeData
    private val animationManager: IAnimationManager
    private val inputMode: InputMode
    private val hcrService: HcrService
    private val viewParams: InputViewParams

    init {
        val bundleContext: BundleContext = FIGI.getBundleContext()
        imeData = bundleContext.getServiceSync(IImeData::class.java.getName()) as IImeData
        imeData.getSkin().addInputCallback(this)//主题变化的话，有一些要动画维护

        animationManager =
            AnimationManagerProxy(bundleContext.getApplicationContext(), imeData)

        inputMode = bundleContext.getServiceSync(InputMode::class.java.getName()) as InputMode
        inputMode.addSimpleInputModeChangeListener(this)

        hcrService = bundleContext.getServiceSync(HcrService::class.java.getName()) as HcrService
        hcrService.addOnAllTouchEventListener(this)

        //输入的View视图的参数
        viewParams =
            bundleContext.getServiceSync(InputViewParams::class.java.getName()) as InputViewParams
    }

    fun finish() {
        animationManager.onFinish()
    }

    fun startInputView() {
        animationManager.onStartInputView(true)
    }

    fun hideWindow() {
        animationManager.onWindowHidden()
    }

    /**
     * Only the finish callback reaches the animation manager; onThemeChange below is left empty.
     */
    override fun onThemeChangeFinish() {
        animationManager.onSkinChanged()
    }

    fun release() {
        animationManager.onDestroy()
        // Removes the same three listeners that init added, after the animation manager has been
        // destroyed.
        inputMode.removeSimpleInputModeChangeListener(this)
        imeData.getSkin().removeInputCallback(this)
        hcrService.removeOnAllTouchEventListener(this)
    }

    /**
     * Only the mode type is forwarded; direction is dropped.
     */
    override fun onInputModeChange(type: Long, direction: Int) {
        animationManager.onModeChanged(type)
    }

    //下面的回调方法在此做出空实现

    override fun setSupportLayout(layouts: IntArray?) {
    }

    override fun onCustomCandDataChange() {
    }

    override fun onLayoutSetChanged() {
    }

    override fun onLayoutEnabled(workMode: Int) {
    }

    override fun onAllTouchEvent() {
        animationManager.onAllTouchEvent()
    }

    override fun onThemeChange() {
    }
}
