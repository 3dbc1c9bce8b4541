/*
 * Shows a small arrow tip over the symbol grid after repeated edge changes on that grid, until a
 * press of key -1335 sets the key_custom_symbol flag. Guide events 2 and 15 attach
 * GridScrollListener to the visible grid. The listener posts message 1 to handler, and
 * MessageCallback2 answers it with guide.show(true). The condition set on guide is GuideCondition,
 * which calls isGuideNeeded, and the view comes from getGuideViewCreator as a TipPopup that places
 * itself through computePosition. tipPopup, scrollCount and handler are shared with the listener
 * classes, and shows are rationed by two FrequencyControllers, chosen by whether the user counts
 * as new.
 */
package app

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.common.view.widget.interfaces.OnListGridScrollListener
import com.iflytek.inputmethod.depend.account.UserUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.GuideEventListener
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.KeyActionProcessor

/**
 * 自定义符号引导
 */
class CustomSymbolGuide(guidManager: IGuideManager) : BaseGuide(guidManager), GuideEventListener {

    /**
     * Non-interactive text tip bound to the outer guide. It listens for guide event 10 only while
     * shown, so it can close when an input mode leaves the states it supports.
     */
    inner class TipPopup(guideManager: IGuideManager) : GuideViewBase(guideManager), GuideEventListener {

        private var guideManager: IGuideManager

        init {
            this.guideManager = guideManager
        }

        override fun createContentView(): View {
            val textView = TextView(context)
            textView.text = textView.context.getString(R.string.custom_symbol_tip)
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the 12 dip value is first converted to
            // pixels here.
            textView.setTextSize(0, ConvertUtils.convertDipOrPx(context, 12).toFloat())
            textView.setTextColor(ContextCompat.getColor(context, R.color.pop_tips_color))
            textView.gravity = Gravity.CENTER
            return textView
        }

        /**
         * The popup takes no focus or touches, so input keeps going to the keyboard. Its
         * background is cleared because the arrow PopDrawable is set on the content view in
         * computePosition.
         */
        override fun configurePopupWindow(popupWindow: PopupWindow) {
            super.configurePopupWindow(popupWindow)
            popupWindow.isFocusable = false
            popupWindow.isTouchable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(null)
        }

        /**
         * Returns false without showing when computePosition finds no usable grid. A failed show
         * also clears tipPopup, so the key listener never dismisses a popup that was never on
         * screen.
         */
        override fun show(guideManager: IGuideManager, inputViewManager: InputViewParams, popupManager: IPopupManager, popupWindow: PopupWindow, bundle: Bundle?): Boolean {
            popupManager.dismissDialog()
            val point = computePosition()
            if (point != null) {
                val showSource = popupManager.showAtLocation(popupWindow, Gravity.LEFT or Gravity.TOP, point[0], point[1])
                if (showSource) {
                    // Replaces any pending message 3 with one due in 3000 ms.
                    handler.removeMessages(3)
                    handler.sendEmptyMessageDelayed(3, 3000.toLong())
                    guideManager.registerGuideEventListener(this)
                } else {
                    tipPopup = null
                }
                return showSource
            } else {
                return false
            }
        }

        /**
         * Undoes what show did: it cancels a queued scroll trigger (message 1) so the guide is not
         * asked to show again right after closing, and it unregisters the event 10 listener.
         */
        override fun onDismiss() {
            super.onDismiss()
            this@CustomSymbolGuide.handler.removeMessages(1)
            handler.removeMessages(3)
            tipPopup = null
            guideManager.unRegisterGuideEventListener(this)
        }

        override fun getGuideId(): Int {
            return 76
        }

        override fun getPriority(): Int {
            return 0
        }

        override fun getSupportGuideEvents(): IntArray {
            return intArrayOf(10)
        }

        /**
         * args must be a Long whose set bits 0x20, 8 and 0x10 match the getMode keys re-read
         * below. For example, args 0x28 with mode 32 equal to 1 dismisses at the first check. Mode
         * 8 must stay 0 or 3 and mode 16 must stay 0.
         */
        override fun onEvent(guideEvent: GuideEvent?) {
            if (guideEvent != null) {
                if (guideEvent.type == 10) {
                    val mode = guideEvent.args as Long
                    if ((mode and 0x20L) != 0L) {
                        val value = inputMode.getMode(32L)
                        if (value != 0 && value != 2) {
                            dismiss()
                            return
                        }
                    }
                    if ((mode and 8L) != 0L) {
                        val symbolViewMode = inputMode.getMode(8L)
                        if (!intArrayOf(0, 3).contains(symbolViewMode)) {
                            dismiss()
                            return
                        }
                    }
                    if ((mode and 0x10L) != 0L) {
                        val showInputViewMode = inputMode.getMode(16L)
                        if (showInputViewMode != 0) {
                            dismiss()
                            return
                        }
                    }
                }
            }
        }

        /**
         * Returns screen coordinates for the popup's top-left corner, or null when mode 8 is not 0
         * or 3 or no grid is visible.
         */
        fun computePosition(): IntArray? {
            val symbolViewMode = inputMode.getMode(8L)
            if (symbolViewMode != 0 &&
                symbolViewMode != 3) {
                return null
            }
            // Same lookup order as findGridView (1017, then 1016, then 1009), so the tip points at
            // the grid that isGuideNeeded checked.
            var grid: Grid? = inputViewParams.findVisibleViewById(1017)
            if (grid == null) {
                grid = inputViewParams.findVisibleViewById(1016)
            }
            if (grid == null) {
                grid = inputViewParams.findVisibleViewById(1009)
            }
            if (grid != null) {
                var drawable: PopDrawable? = null
                // An existing PopDrawable is reused, so repeated calls do not stack new
                // backgrounds.
                val oldDrawable = contentView.background
                if (oldDrawable != null && oldDrawable is PopDrawable) {
                    drawable = oldDrawable
                }
                if (drawable == null) {
                    drawable = PopDrawable.create(context)
                    if (Build.VERSION.SDK_INT >= 16) {
                        contentView.background = drawable
                    } else {
                        contentView.setBackgroundDrawable(drawable)
                    }
                }
                // 0 is an UNSPECIFIED measure spec, so the view reports its natural size.
                contentView.measure(0, 0)
                val measuredWidth = contentView.measuredWidth
                val margin = ConvertUtils.convertDipOrPx(context, 1)
                val arrowOffsetX = (grid.width - drawable!!.arrowWidth) shr 1
                val arrowX = grid.left.toInt() + arrowOffsetX
                // Centres the popup over the grid. With left 100, width 60 and measuredWidth 200,
                // x = 100 - 70 = 30; with arrowWidth 20, arrowX = 120 and the arrow sits 90 px
                // into the popup. A non-positive x is clamped to a 1 dp margin.
                var x = grid.left - (measuredWidth - grid.width shr 1)
                if (x <= 0) {
                    x = margin
                }
                drawable.setArrowLoc(Gravity.BOTTOM or Gravity.LEFT, arrowX - x)
                val loc = getAnchorLocation()
                loc[0] += x
                // The popup's bottom lands grid.width / 12 below the grid's top, for example 5 px
                // for a width of 60.
                loc[1] += grid.top + grid.width / 12 - contentView.measuredHeight
                return loc
            }
            return null
        }
    }

    /**
     * Set in createTipPopup and cleared on dismiss or on a failed show; the key listener dismisses
     * through it.
     */
    internal var tipPopup: TipPopup? = null
    /**
     * Makes the extra count in onGuideShown happen at most once per guide instance.
     */
    private var counted: Boolean = false
    /**
     * Edge changes seen since the scroll listener was last attached.
     */
    internal var scrollCount: Int = 0
    /**
     * Grid holding scrollListener, kept so isGuideNeeded can detach it.
     */
    private var boundGrid: ListGridView? = null
    /**
     * Every message on this handler, whatever its what, runs guide.show(true) through
     * MessageCallback2.
     */
    internal val handler = Handler(MessageCallback2(this))
    private val frequencyController = FrequencyController.Builder("custom_symbol_pop_guide")
        .setColdDown((7 * 24 * 60 * 60 * 1000).toLong()).setMaxCount(5).build() // 冷却时间一周，最多5次
    private val newUserFrequencyController = FrequencyController.Builder("custom_symbol_pop_guide_new_user")
        .setMaxCount(1).build() // 新用户最多展示1次

    /**
     * Built on first use; GuideCondition combines the strategy-based CompositeCondition with
     * isGuideNeeded.
     */
    internal val guide: GuideController2 by lazy {
        val guideController = GuideController2("custom_symbol_pop_guide")
        var condition = CompositeCondition(guideManager, DefaultGuideStrategy())
        guideController.setCondition(GuideCondition(condition, this))
        guideController
    }

    /**
     * Services are looked up on first access, not at construction.
     */
    private val inputViewParams: InputViewParams by lazy { InputViewParamsProvider.getInputViewParams() }
    private val keyActionProcessor: KeyActionProcessor by lazy { KeyActionProcessorProvider3.getKeyActionProcessor() }
    private val inputMode: InputMode by lazy { InputModeProvider.getInputMode() }
    private val keyListener: CustomSymbolKeyListener by lazy { CustomSymbolKeyListener(this) }
    val scrollListener: OnListGridScrollListener by lazy { GridScrollListener(this) }

    companion object {
        @JvmStatic
        fun show(guidManager: IGuideManager) {
            if (RunConfig.getBoolean("key_custom_symbol", false)) {
                return
            }
            val guide = CustomSymbolGuide(guidManager)
            guide.start()
        }
    }

    init {
        // Matches the unregister call in isGuideNeeded, which runs when the guide is no longer
        // needed.
        guidManager.registerGuideEventListener(this)
    }

    override fun getGuideViewCreator(): IGuideViewCreator = createTipPopup()

    override fun getPriority(): Int = 0

    /**
     * The checks run in order. First comes a permanent stop: the flag is set, or five show times
     * are recorded. It detaches the key and scroll listeners, drops message 1, releases guide and
     * unregisters events. Next comes the frequency limit, then the layout (6, 1, 4 or 5), then the
     * modes: 32 must be 0 or 2, and 8 must be 0 or 3 with a grid visible.
     */
    internal fun isGuideNeeded(): Boolean {
        // 使用过后，不再打开引导
        val usedTime = frequencyController.latestTimeList
        if (RunConfig.getBoolean("key_custom_symbol", false)
            || usedTime != null && usedTime.size >= 5) {
            keyActionProcessor.removeOnKeyActionListener(keyListener)
            boundGrid?.setOnListGridScrollListener(null)
            boundGrid = null
            handler.removeMessages(1)
            guide.release()
            guideManager.unRegisterGuideEventListener(this)
            return false
        }

        if (UserUtils.isNewUserByUid(1f, true)) {
            // 新用户显示过一次后，就不显示了
            if (!newUserFrequencyController.checkTime(System.currentTimeMillis())) {
                return false
            }
        } else {
            if (!frequencyController.checkTime(System.currentTimeMillis())) {
                return false
            }
        }

        // 不在支持的布局下则不显示
        val layout = intArrayOf(6, 1, 4, 5)
        val layoutId = RunConfig.getLayoutID()
        if (!layout.contains(layoutId)) {
            return false
        }
        val symbolMode = inputMode.getMode(32L)
        val isOpenSymbol = symbolMode == 0 || symbolMode == 2
        val symbolInput = inputMode.getMode(8L)
        // 当前找不到视图（可能没有显示）则不显示
        val gridView = findGridView()
        val isSymbolGridShow = (symbolInput == 0
            || symbolInput == 3) && gridView != null
        return (isOpenSymbol && isSymbolGridShow)
    }

    override fun getGuideInfo(): GuideInfo = GuideInfo(76, "custom_symbol_pop_guide")

    override fun createGuideEntry(): GuideEntry {
        // Lets key -1335 set the flag and close the tip while the guide is active.
        keyActionProcessor.addOnKeyActionListener(keyListener)
        return guide
    }

    /**
     * Stores the popup before it is shown, so onDismiss and the key listener can reach it.
     */
    open fun createTipPopup(): TipPopup {
        val popup = TipPopup(guideManager)
        tipPopup = popup
        return popup
    }

    /**
     * New users count only against the one-show limit. Otherwise, the first show in this instance
     * where the new-user controller rejects the current time records two entries in
     * frequencyController, so latestTimeList nears five sooner.
     */
    override fun onGuideShown(success: Boolean) {
        if (success) {
            // 控制频率
            val time = System.currentTimeMillis()
            if (UserUtils.isNewUserByUid(1f, true)) {
                newUserFrequencyController.count(time)
            } else {
                if (!newUserFrequencyController.checkTime(time) && !counted) {
                    frequencyController.count(time)
                    counted = true
                }
                frequencyController.count(time)
            }
        }
    }

    override fun getSupportGuideEvents(): IntArray {
        return intArrayOf(2, 15)
    }

    /**
     * Both event types only re-attach the scroll listener.
     */
    override fun onEvent(guideEvent: GuideEvent?) {
        if (guideEvent != null && guideEvent.type == 2
            || guideEvent != null && guideEvent.type == 15) {
            attachScrollListener()
        }
    }

    /**
     * Attaches only in mode 8 states 0 or 3, and only to a ListGridView. Resetting scrollCount
     * means each attach needs fresh edge changes before the tip is asked for.
     */
    fun attachScrollListener() {
        val keyboardMode = inputMode.getMode(8L)
        if (keyboardMode != 0 && keyboardMode != 3) {
            return
        }
        val gridView = findGridView()
        if (gridView != null && gridView is ListGridView) {
            scrollCount = 0
            gridView.setOnListGridScrollListener(scrollListener)
            boundGrid = gridView
        }
    }

    fun findGridView(): Grid? {
        var gridView: Grid? = inputViewParams.findVisibleViewById(1017)
        if (gridView == null) {
            gridView = inputViewParams.findVisibleViewById(1016)
        }
        if (gridView == null) {
            gridView = inputViewParams.findVisibleViewById(1009)
        }
        return gridView
    }

}
