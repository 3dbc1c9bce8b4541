/*
 * Turns a vertical drag into either a new bottom margin for the separate keyboard or a switch
 * between the separate and whole keyboards. onPress records the margin at the press, and each
 * hitTest works from it with the drag's y. The margin is stored in Settings under the portrait or
 * landscape key and published through marginLiveData. When a threshold is crossed, hitTest flips
 * the separate-keyboard setting, confirms the input mode, asks for the keyboard to be chosen again
 * and returns true.
 */
package app

import androidx.lifecycle.MutableLiveData
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.keyboard.base.vm.BaseViewModel
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter

/**
 * 分离键盘ViewModel
 * 管理分离键盘的底部边距和拖拽逻辑
 */
class SeparateKeyboardViewModel : BaseViewModel(), TouchAreaCallback {
    val marginLiveData: MutableLiveData<Int>
    val dismissLiveData: MutableLiveData<Boolean>
    private val inputModeManager: InputModeManager

    /**
     * Bottom margin in pixels, set by setBottomMargin or by a drag that turns separate mode on.
     * hitTest measures from it as it stood at the press (pullStart), as a pull moves it.
     */
    private var bottomMargin: Int = 0
    private var pullStart: Int = 0

    init {
        val bundleContext = FIGI.getBundleContext()
        this.inputModeManager = bundleContext.getServiceSync(InputModeManager::class.java.getName()) as InputModeManager

        // Both LiveData objects exist before the stored margin is published. The landscape or
        // portrait key is picked by the orientation at construction.
        this.marginLiveData = MutableLiveData<Int>()
        this.dismissLiveData = MutableLiveData<Boolean>()

        // 初始化边距
        this.marginLiveData.setValue(if (inputModeManager.isLandScape()) Settings.getLandSeparateKeyboardMarginBottom() else Settings.getSeparateKeyboardMarginBottom())
    }

    fun asDragCallback(): TouchAreaCallback {
        return this
    }

    fun setBottomMargin(margin: Int) {
        bottomMargin = margin
    }

    override fun onPress() {
        // Without a press, pullStart keeps its last value, which is 0 at first.
        pullStart = bottomMargin
    }

    override fun hitTest(x: Float, y: Float): Boolean {
        val marginTiny: Int = LayoutUtils.getMarginTiny(getApplicationContext())
        val startMargin = pullStart
        if (inputModeManager.isSeparateKeyboard()) {
            // For example, a pull that began at margin 120 and y 50 give 70. Any y past 120 clamps to 0.
            val newMargin = Math.max(0, startMargin - y.toInt())
            updateMargin(newMargin)
            if (Logging.isDebugLogging()) {
                Logging.i("SeparateDragHelper", "offsetSeparateKeyboardMarginBottom: " + newMargin)
            }
            // Falling below the large margin leaves separate mode, and the margin just written
            // stays stored.
            if (newMargin < LayoutUtils.getMarginLarge(getApplicationContext())) {
                LayoutUtils.collectFirstMoveLog(1)
                Settings.setSeparateKeyboardEnable(false)
                inputModeManager.confirm()
                emitKeyboardChange()
                return true
            }
        } else {
            // Outside separate mode only an upward drag counts, and negating y makes upward
            // positive. For example, a tiny margin of 10 and a large one of 40 need y of -50 or
            // less.
            val upwardOffset = (-y).toInt()
            if (Logging.isDebugLogging()) {
                Logging.i("SeparateDragHelper", "offsetSeparateKeyboardMarginBottom: " + upwardOffset)
            }
            if (upwardOffset >= marginTiny + LayoutUtils.getMarginLarge(getApplicationContext())) {
                // bottomMargin becomes the drag distance, so the next press starts from the margin
                // the keyboard entered with.
                bottomMargin = Math.max(0, upwardOffset)
                updateMargin(bottomMargin)
                LayoutUtils.collectFirstMoveLog(0)
                Settings.setSeparateKeyboardEnable(true)
                inputModeManager.confirm()
                emitKeyboardChange()
                return true
            }
        }
        // false means no mode switch happened, even if the margin was changed.
        return false
    }

    /** The keyboard manager chooses the keyboard again: the split one, or the whole one. */
    private fun emitKeyboardChange() {
        (FIGI.getBundleContext().getServiceSync(IKeyboardEvaluateEmitter::class.java.name) as IKeyboardEvaluateEmitter).emit()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The log is collected when shown or while in separate mode, and dismissLiveData is set to
        // true on every call.
        if (visible || inputModeManager.isSeparateKeyboard()) {
            LayoutUtils.collectFirstMoveLog(2)
        }
        dismissLiveData.setValue(true)
    }

    private fun updateMargin(margin: Int): Boolean {
        val result = if (!inputModeManager.isLandScape()) {
            Settings.setSeparateKeyboardMarginBottom(margin)
        } else {
            Settings.setLandSeparateKeyboardMarginBottom(margin)
        }

        // The LiveData is updated whatever the Settings write returns; hitTest does not use the
        // result.
        marginLiveData.setValue(margin)
        return result
    }

    companion object
}
