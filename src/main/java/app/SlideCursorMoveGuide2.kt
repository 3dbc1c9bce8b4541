/*
 * Shows a small tip bubble that takes no input above the visible view with id 4002 for the
 * slide-cursor feature, until one show has been counted. start does nothing when the
 * key_slid_cursor_move flag is set. Otherwise attachKeyListener registers the key listener and
 * returns a lazily built GuideController2 whose condition calls shouldShow. shouldShow combines a
 * frequency controller capped at one count, a two-day gap from a time stored under another key, a
 * settings check and the anchor's visibility. The inner popup places itself with
 * calculatePosition, posts a delayed hide message and follows keyboard-mode and offset events. On
 * dismiss it removes the listener and the pending message and resets the controller.
 */
package app

import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.GuideEventListener
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.KeyActionProcessor

class SlideCursorMoveGuide2(guidManager: IGuideManager) : BaseGuide(guidManager) {
    /**
     * Set by createPopup and cleared in onDismiss; the key listener hides the guide through it
     * only while it is non-null.
     */
    internal var popup: SlideCursorMovePopup? = null
    /**
     * Capped at one count: once onShownChanged(true) records a time, shouldShow sees a non-empty
     * time list and refuses from then on.
     */
    private val frequencyController = FrequencyController.Builder("slide_cursor_move_pop_guide_b").setMaxCount(1).build()

    companion object {
        // Posted by show 3000 ms after display; show clears any pending copy first, so each show
        // restarts the wait, and onDismiss clears it.
        private const val MSG_DELAY_HIDE = 3

        @JvmStatic
        fun start(guidManager: IGuideManager) {
            // With the flag already set no guide object is built; shouldShow checks the same flag
            // in case it is set later.
            if (RunConfig.getBoolean("key_slid_cursor_move", false)) return
            SlideCursorMoveGuide2(guidManager).apply { startGuide() }
        }
    }

    override fun getViewCreator(): IGuideViewCreator? = createPopup()

    fun createPopup(): SlideCursorMovePopup {
        val newPopup = SlideCursorMovePopup(guideManager)
        popup = newPopup
        return newPopup
    }

    override fun getGuideInfo(): GuideInfo = GuideInfo(75, "slide_cursor_move_pop_guide_b")

    /**
     * Built once on first use, so the condition is wired a single time and shared by
     * attachKeyListener, the key listener and onDismiss.
     */
    internal val guideController: GuideController2 by lazy {
        GuideController2("slide_cursor_move_pop_guide_b").apply {
            val modeCondition = CompositeCondition(guideManager, ModeCondition())
            setCondition(GuideConditionImpl(modeCondition, this@SlideCursorMoveGuide2))
        }
    }

    override fun attachKeyListener(): GuideEntry {
        // Added here and removed only in the popup's onDismiss; the lazy listener keeps one
        // instance for both calls.
        keyActionProcessor.addOnKeyActionListener(keyActionListener)
        return guideController
    }

    internal fun shouldShow(): Boolean {
        val timeList = frequencyController.latestTimeList
        if (RunConfig.getBoolean("key_slid_cursor_move", false) || (timeList != null && timeList.size >= 1)) {
            guideController.reset()
            return false
        }
        val time = System.currentTimeMillis()
        // The frequency controller's own time rules can refuse before the stored time is read.
        if (!frequencyController.checkTime(time)) return false
        val lastTime = getLastShowTime()
        // Worked case: with lastTime T, a check at T + 86,400,000 ms stops here, while one at T +
        // 172,800,000 ms goes on.
        if (lastTime != null && time - lastTime < 172800000) return false //当前时间距离上次展示时间小于2天时不展示
        if (Settings.isCursorChangeAssociateEnable()) return false
        // 目标视图不可见时不展示
        if (inputViewParams.findVisibleViewById(4002) == null) return false
        // Guide 74 is dismissed on every passing check, before the caller shows anything.
        guideManager.dismiss(74)
        return true
    }

    override fun onShownChanged(shown: Boolean) {
        // Only a shown state is counted; hiding changes nothing.
        if (shown) frequencyController.count(System.currentTimeMillis())
    }

    /**
     * Uses the first comma-separated field, so "123,456" gives ConvertUtils.getLong("123"); a
     * missing or empty string gives null, which skips the two-day rule.
     */
    fun getLastShowTime(): Long? {
        var timeString = RunConfig.getString("frequency_control_slide_cursor_move_pop_guide_a")
        if (!TextUtils.isEmpty(timeString)) {
            val split = timeString.split(",")
            if (split.isNotEmpty()) {
                return ConvertUtils.getLong(split[0])
            }
        }
        return null
    }

    /**
     * Each service is fetched from the FIGI bundle context on first use and cast to its interface.
     */
    private val inputViewParams: InputViewParams by lazy { FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams }
    private val keyActionProcessor: KeyActionProcessor by lazy { FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor }
    internal val inputMode: InputMode by lazy { FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode }
    private val keyActionListener: SlideCursorGuideKeyListener by lazy { SlideCursorGuideKeyListener(this) }

    /**
     * Inner class, so it shares the outer guide's services, key listener, controller and popup
     * field.
     */
    inner class SlideCursorMovePopup(private val guideManager: IGuideManager) : GuideViewBase(guideManager), GuideEventListener {
        override fun getPriority(): Int = 0

        override fun getGuideId(): Int = 75

        /**
         * Centered text sized from 12 dp in pixels; calculatePosition later gives it a PopDrawable
         * bubble background.
         */
        override fun createContentView() = TextView(context).apply {
            text = context.getString(R.string.slid_cursor_move_tip2)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.convertDipOrPx(context, 12).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.pop_tips_color))
            gravity = Gravity.CENTER
        }

        /**
         * Non-focusable and non-touchable, so the window takes no focus or touches; the null
         * window background leaves the PopDrawable on the content view as the only bubble.
         */
        override fun configurePopup(popupWindow: PopupWindow) {
            super.configurePopup(popupWindow)
            popupWindow.apply {
                isFocusable = false
                isTouchable = false
                isOutsideTouchable = false
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setBackgroundDrawable(null)
            }
        }

        override fun show(guideManager: IGuideManager, inputViewManager: InputViewParams, popupManager: IPopupManager, popupWindow: PopupWindow, guideData: Bundle?): Boolean {
            // Shows nothing and returns false when calculatePosition gives null, for example when
            // the anchor is hidden.
            return calculatePosition()?.let { position ->
                popupWindow.showAtLocation(inputViewParams.inputView, Gravity.LEFT or Gravity.TOP, position[0], position[1])
                handler.removeMessages(MSG_DELAY_HIDE)
                handler.sendEmptyMessageDelayed(MSG_DELAY_HIDE, 3000L)
                // Registered only after a successful show; onDismiss unregisters it.
                guideManager.registerGuideEventListener(this)
                true
            } ?: false
        }

        override fun onDismiss() {
            // Drops the key listener and pending hide message, forgets the popup, resets the
            // controller so later checks start fresh, then stops taking guide events.
            super.onDismiss()
            keyActionProcessor.removeOnKeyActionListener(keyActionListener)
            handler.removeMessages(MSG_DELAY_HIDE)
            popup = null
            guideController.reset()
            guideManager.unRegisterGuideEventListener(this)
        }

        override fun getSupportGuideEvents(): IntArray = intArrayOf(
                10
                , 3
                , 11
        )

        override fun onEvent(guideEvent: GuideEvent?) {
            if (guideEvent?.type == 10) {
                // Type 10 args must be a Long bit mask; any other type makes this cast throw.
                val keyboardMode = guideEvent.args as Long
                // Bit 0x20 hides the guide when mode 32 is no longer 0, the value the key listener
                // needs before showing.
                if (keyboardMode and 0x20L != 0L
                        && inputMode.getMode(32L) != 0) {
                    hideGuide()
                    return
                } else if (keyboardMode and 8L != 0L) {
                    val inputKeyboard = inputMode.getMode(8L)
                    if (!intArrayOf(0, 3, 10, 5).contains(inputKeyboard)) {
                        hideGuide()
                        return
                    }
                }
                // Cases that did not hide reach here; 0x1c covers bits 4, 8 and 16. Example: mask
                // 0x28 with mode 32 at 0 and mode 8 at 3 passes the checks above, and 0x28 and
                // 0x1c gives 0x08, so a showing popup moves.
                if (popupWindow.isShowing
                        && keyboardMode and 0x1cL != 0L) {
                    //更新popup
                    val position = calculatePosition() ?: return
                    // -2 equals the WRAP_CONTENT size set in configurePopup.
                    popupWindow.update(position[0], position[1], -2, -2)
                }
            } else if (guideEvent?.type == 3) {
                hideGuide()
            } else if (guideEvent?.type == 11) {
                val offsetReason = guideEvent.args as Long
                // Only offset reason 1048576 repositions; other reasons are ignored.
                if (offsetReason == 1048576L) {
                    if (popupWindow.isShowing) {
                        //更新popup
                        val position = calculatePosition() ?: return
                        popupWindow.update(position[0], position[1], -2, -2)
                    }
                }
            }
        }

        /**
         * 计算弹窗位置坐标
         */
        fun calculatePosition(): IntArray? {
            // Null when view 4002 is not visible or not an AnchorView, which makes show return
            // false and the event handlers skip the update.
            var anchorView = inputViewParams.findVisibleViewById(4002) as? AnchorView ?: return null
            // Reuses an existing PopDrawable background, otherwise creates and installs one, so
            // the arrow set below is drawn on the bubble.
            val popDrawable = (contentView.background as? PopDrawable) ?: PopDrawable.create(context).also {
                if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) contentView.background = it
                else contentView.setBackgroundDrawable(it)
            }
            // Zero specs are UNSPECIFIED, so the measured size is the text's natural size.
            contentView.measure(0, 0)
            val popWidth = contentView.measuredWidth
            val margin = ConvertUtils.convertDipOrPx(context, 1)
            // shr binds looser than + and -, so this is left + (width - arrowWidth) / 2; left 100,
            // width 80, arrowWidth 20 gives 130.
            var anchorCenterX = anchorView.left + (anchorView.width - popDrawable.arrowWidth shr 1)
            // This is the bubble's right edge when centered on the anchor: popWidth 200 gives 100
            // + 280 / 2 = 240.
            var popX = anchorView.left + (anchorView.width + popWidth shr 1)
            if (popX >= this@SlideCursorMoveGuide2.inputViewParams.inputWidth) { //位置超出键盘右边界：pop气泡贴近键盘最右侧
                // Example: left 1000, width 80 and inputWidth 1080 give 1140, so the bubble is
                // pinned at 1080 - margin - 200 and the arrow shifts right to stay over the
                // anchor.
                popX = (this@SlideCursorMoveGuide2.inputViewParams.inputWidth - margin) - popWidth
            } else { //pop气泡中心对准anchorView中心
                // Right edge becomes left edge: 240 - 200 = 40, so the arrow offset is 130 - 40 =
                // 90, half of 200 minus half the arrow.
                popX -= popWidth
            }
            popDrawable.setArrowLoc(Gravity.BOTTOM or Gravity.LEFT, anchorCenterX - popX)
            val location = basePosition()
            location[0] += popX
            // The bubble's bottom lands width / 5 below the anchor's top, overlapping it; width 80
            // gives 16 px.
            location[1] += anchorView.top + anchorView.width / 5 - contentView.measuredHeight
            return location
        }
    }
}
