/*
 * Works out which edge keys should show, whether they are enabled and what tint they get, and
 * publishes the result through state. Input mode changes, theme color changes and popup shows or
 * dismissals all call refresh. refresh recomputes every field and posts the result. init registers
 * these listeners and posts once, so state holds a value right after construction. unregister
 * removes the three registrations made in init.
 */
package app

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.popup.OnPopupWindowObserver
import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener
import com.iflytek.inputmethod.depend.input.color.MainColors
import com.iflytek.inputmethod.depend.input.mode.LayoutType
import com.iflytek.inputmethod.input.manager.IMainColorManager
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener

/**
 *
 * @property state LiveData<EdgeViewData>
 *
 * @property context Context
 * @property inputMode InputMode
 * @property mainColorManager IMainColorManager
 * @property popupManager IPopupManager
 * @property isSeparateLeft Boolean
 */
class EdgeViewModel(
    private val context: Context,
    private val inputMode: InputMode,
    private val mainColorManager: IMainColorManager,
    private val popupManager: IPopupManager,
    private val isSeparateLeft: Boolean
) : OnPopupWindowObserver, MainColorChangeListener, OnSimpleInputModeChangeListener {
    /**
     * One instance is mutated and re-posted on each refresh, so observers always receive the same
     * object reference with updated fields.
     */
    private val edgeViewData: EdgeViewData = EdgeViewData()
    /**
     * Setting value runs the active observers synchronously and, under LiveData rules, must happen
     * on the main thread.
     */
    val state: MutableLiveData<EdgeViewData> = MutableLiveData()

    init {
        inputMode.addSimpleInputModeChangeListener(this)
        mainColorManager.addMainColorChangeListener(this, false)

        // 监听弹出键盘的显示与消失
        popupManager.addPopupWindowObserver(this)

        refresh()
    }

    /**
     * 取消侦听
     */
    fun unregister() {
        inputMode.removeSimpleInputModeChangeListener(this)
        mainColorManager.removeMainColorChangeListener(this)
        popupManager.removePopupVisibilityObserver(this)
    }

    /**
     * 输入模式改变的时候侦听更新
     * @param type Long
     * @param direction Int
     */
    override fun onInputModeChange(type: Long, direction: Int) {
        refresh()
    }

    /**
     * 主题颜色改变的时候更新按钮的颜色
     * @param colors MainColors 主题颜色
     */
    override fun onThemeMainColorChanged(colors: MainColors) {
        refresh()
    }

    override fun onPopupWindowDismiss() {
        refresh()
    }

    override fun onPopupWindowShown(type: Int) {
        refresh()
    }

    private fun refresh() {
        state.value = buildState()
    }

    /**
     * 更新按钮形态
     */
    private fun buildState(): EdgeViewData {
        // Layout flags, enable state and tint are written into the shared instance in this order;
        // no step reads another step's result.
        val data = edgeViewData
        updateLayoutFlags(data)
        updateWindowState(data)
        updateFilterColor(data)
        return data
    }

    private fun updateFilterColor(data: EdgeViewData) {
        // 指定皮肤下不设置过滤颜色
        data.filterColor = if (SpeechConfig.getCurrentSkinId() != "491ba222-ff93-4946-9305-4d6b3db94a3a") {
            // Any other skin uses the main text color; only under the one skin ID compared above
            // is the tint null, meaning no filter color.
            mainColorManager.getTextColor()
        } else {
            null
        }
    }

    /**
     * Keys are enabled only if mode 32 and mode 8 both read 0 and no popup window is showing; any
     * one failing condition disables them.
     */
    private fun updateWindowState(data: EdgeViewData) {
        // 相关模式均为0且没有弹窗显示时才可用
        data.enable = inputMode.getMode(32L) == 0
                && inputMode.getMode(8L) == 0
                && !popupManager.isWindowShowing()
    }

    private fun updateLayoutFlags(data: EdgeViewData) {
        // Every flag starts false on each pass, so values from an earlier state never linger, and
        // all flags stay false when a split layout is not allowed.
        var separateDragKeyShow = false
        var exchangeKeyShow = false
        var floatKeyShow = false
        var separateKeyShow = false
        var combinationKeyShow = false

        val separateKeyboard = inputMode.isSeparateKeyboard()
        val splitMode = inputMode.isSplitMode()
        val landScape = inputMode.isLandScape()
        if (LayoutUtils.isSplitLayoutAllowed(context, separateKeyboard)) {
            val mKeyboardMode = inputMode.getMode(4L)
            val hkbStatus = inputMode.getMode(16L)
            // && binds before ||. On a separate keyboard only the model with isSeparateLeft false
            // shows the drag key; on a non-separate keyboard it depends on whether the layout type
            // supports separating.
            separateDragKeyShow = separateKeyboard && !isSeparateLeft || !separateKeyboard && LayoutType.isLayoutTypeSupportSeparate(mKeyboardMode, hkbStatus, 0)
            val supportSplit = !splitMode && LayoutType.isLayoutTypeSupportSplit(landScape, mKeyboardMode, hkbStatus, 0)
            val forceSplitSource = LayoutType.isLayoutTypeForceSplitSource(landScape, mKeyboardMode, hkbStatus, 0)
            // The split key shows only on a non-separate keyboard that either supports splitting
            // while not already in split mode, or is a forced split source.
            separateKeyShow = !separateKeyboard && (supportSplit || forceSplitSource)
            // Example: a separate keyboard with isSeparateLeft true shows the combine key and
            // hides the drag key, and with isSeparateLeft false it is the reverse; split mode
            // shows combine regardless.
            combinationKeyShow = separateKeyboard && isSeparateLeft || splitMode
            exchangeKeyShow = splitMode && LayoutType.isLayoutTypeSupportSplitExchange(landScape, mKeyboardMode, hkbStatus, 0)
        }

        data.separateDragKeyShow = (separateDragKeyShow)
        data.combineKeyShow = (combinationKeyShow)
        data.exchangeKeyShow = (exchangeKeyShow)
        data.separateKeyShow = (separateKeyShow)
        data.floatKeyShow = (floatKeyShow)
    }
}
