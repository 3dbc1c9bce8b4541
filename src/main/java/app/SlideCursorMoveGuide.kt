/*
 * Shows a small, non-interactive tooltip above the keyboard view with id 4002 that teaches sliding
 * to move the cursor, and decides when it may appear. A key listener registered in createGuideHost
 * watches key actions and selection changes. A selection change not caused by one of the tracked
 * keys triggers the lazily built guide controller, whose condition runs checkShowCondition. That
 * check enforces the mode, text, count and cool-down rules. Once the tip is used up, it finishes
 * the controller and unregisters the listener. The inner popup positions itself over the anchor,
 * hides after three seconds, and follows guide events to move or dismiss.
 */
package app

import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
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
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.KeyActionProcessor

/**
 * Supplies guide info, a view creator and a host to BaseGuide; the companion's show() is the entry
 * point that builds an instance and shows it.
 */
class SlideCursorMoveGuide(guidManager: IGuideManager) : BaseGuide(guidManager) {

    /**
     * Built in init under key POP_GUIDE_TYPE2 with a cap of 2 counts and a 172800000 ms (48 hour)
     * cool-down; recordShown feeds it and checkShowCondition reads its latestTimeList.
     */
    private val frequencyController: FrequencyController
    /**
     * First accessed in createGuideHost; the condition combines the toggle handler's enabled state
     * with checkShowCondition, so every trigger re-runs the full check.
     */
    private val guideController by lazy {
        GuideController2(POP_GUIDE_TYPE2).apply {
            val events = GuideEventToggleHandler(this@SlideCursorMoveGuide.guidManager, TrueCondition())
            setCondition { events.isEnabled() && checkShowCondition() }
        }
    }
    private val inputViewParams by lazy { FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams }
    private val keyActionProcessor by lazy { FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor }
    private val inputMode by lazy { FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode }
    private val imeCoreService by lazy { FIGI.getBundleContext().getServiceSync(ImeCoreService::class.java.name) as ImeCoreService }
    /**
     * Most recent popup from createGuideView, kept so the key listener can dismiss it; the popup's
     * onDismiss resets it to null.
     */
    private var guideView: SlideCursorPopup? = null
    /**
     * Set when key -1007, -1357 or -1358 arrives and consumed by the next kind-2 selection change,
     * so the selection change those keys cause does not trigger the guide.
     */
    private var cursorMoved = false
    private val keyListener by lazy {
        object : NoOpKeyActionListener() {

            /**
             * Always returns false, so key actions are only observed, never consumed.
             */
            override fun onKeyAction(keyAction: KeyAction?, type: Int): Boolean {
                when (keyAction?.getKeyCode()) {
                    -1363 -> {
                        // Only action type 22 with an index other than -1 closes the popup.
                        if (keyAction.getActionType() == 22 && keyAction.getIndex() != -1) {
                            guideView?.dismiss()
                        }
                    }
                    -1007, -1357, -1358 -> {
                        cursorMoved = true
                    }
                }
                return false
            }

            /**
             * Example: key -1007 then a kind-2 selection change gives no trigger; a second such
             * change afterwards triggers when mode 32 reads 0.
             */
            override fun onSelectionChanged(kind: Int, selStart: Int, selEnd: Int, candStart: Int, candEnd: Int) {
                if (kind != 2) {
                    return
                }

                if (cursorMoved) {
                    cursorMoved = false
                    return
                }

                if (inputMode.getMode(32L) == 0) {
                    // Triggering still goes through the controller's condition, so
                    // checkShowCondition decides whether anything appears.
                    guideController.trigger(true)
                }
            }
        }
    }

    init {
        frequencyController = FrequencyController.Builder(POP_GUIDE_TYPE2)
                .setMaxCount(2)
                .setColdDown(172800000)
                .build()
    }

    override fun getViewCreator(): IGuideViewCreator {
        return createGuideView()
    }

    override fun getGuideInfo(): GuideInfo {
        return GuideInfo(74, POP_GUIDE_TYPE2)
    }

    override fun createGuideHost(): GuideEntry {
        // Registered here and removed only in checkShowCondition's used-up branch.
        keyActionProcessor.addOnKeyActionListener(keyListener)
        return guideController
    }

    /**
     * Returns true only if all checks pass in order: modes 8 and 32 are 0, commit text is
     * non-empty, the tip is not used up, the frequency time check passes, the stored last show is
     * outside the cool-down, the cursor-change setting is off, and anchor 4002 is visible. On
     * success it dismisses guide 75 before returning.
     */
    private fun checkShowCondition(): Boolean {
        if (inputMode.getMode(8L) != 0
            || inputMode.getMode(32L) != 0) {
            return false
        }

        // 输入框里没有内容时不提示
        val commitText = imeCoreService.getCommitTextByCheck(0)
        if (commitText.isNullOrEmpty()) {
            return false
        }

        val showTimes = frequencyController.latestTimeList
        // With a cap of 2, two recorded times mean the quota is spent; this branch also finishes
        // the controller, so this instance stops showing the tip.
        if (RunConfig.getBoolean("key_slid_cursor_move", false) || (showTimes != null && showTimes.size >= 2)) {
            guideController.finish()
            keyActionProcessor.removeOnKeyActionListener(keyListener)
            return false
        }

        val currTime = System.currentTimeMillis()
        if (!frequencyController.checkTime(currTime)) {
            return false
        }

        // 距上次提示不足两天时不再提示
        val lastShowTime = getLastShowTime()
        if (lastShowTime != null && currTime - lastShowTime < 172800000) {
            return false
        }

        if (Settings.isCursorChangeAssociateEnable()) {
            return false
        }

        if (inputViewParams.findVisibleViewById(4002) == null) {
            return false
        }

        guidManager.dismiss(75)

        return true
    }

    /**
     * Takes the first entry of a comma-separated timestamp string; for example, "1000,2000" gives
     * 1000. An empty string yields null.
     */
    fun getLastShowTime(): Long? {
        val timestamps = RunConfig.getString("frequency_control_slide_cursor_move_pop_guide_b")
        if (!TextUtils.isEmpty(timestamps)) {
            val list = timestamps.split(",").toTypedArray()
            if (list.isNotEmpty()) {
                return ConvertUtils.getLong(list[0])
            }
        }
        return null
    }

    /**
     * Each call makes a new popup and replaces the stored reference.
     */
    fun createGuideView(): SlideCursorPopup {
        val guideView = SlideCursorPopup(guidManager)
        this.guideView = guideView
        return guideView
    }

    /**
     * Only successful shows are counted, stamped with the current time, which drives both the
     * count cap and the cool-down.
     */
    override fun recordShown(shown: Boolean) {
        if (shown) {
            frequencyController.count(System.currentTimeMillis())
        }
    }

    /**
     * Inner so it can read the outer inputMode and inputViewParams and clear the outer guideView.
     */
    inner class SlideCursorPopup(private val guideManager: IGuideManager) : GuideViewBase(guideManager),
            GuideEventListener {

        override fun createContentView(): View = TextView(context).apply {
            text = context.getString(R.string.slid_cursor_move_tip1)
            // 12 is passed through ConvertUtils.convertDipOrPx and applied as a pixel size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.convertDipOrPx(context, 12).toFloat())
            setTextColor(ContextCompat.getColor(context, R.color.pop_tips_color))
            gravity = android.view.Gravity.CENTER
        }

        override fun configurePopup(popupWindow: PopupWindow) {
            super.configurePopup(popupWindow)
            // Taking no focus or touches lets typing continue under the tip; the background is
            // cleared because calculatePosition installs a PopDrawable on the content view.
            popupWindow.isFocusable = false
            popupWindow.isTouchable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(null)
        }

        /**
         * Shows only when a position is found; otherwise it returns false with no timer or
         * listener set.
         */
        override fun showPopup(guideManager: IGuideManager, inputViewManager: InputViewParams, popupManager: IPopupManager, popupWindow: PopupWindow, bundle: Bundle?): Boolean {
            val pos = calculatePosition()
            if (pos != null) {
                popupWindow.showAtLocation(mInputViewParams.inputView, Gravity.TOP or Gravity.LEFT,
                        pos[0], pos[1])
                // Any pending hide is removed first, so the 3000 ms timer restarts from this show.
                handler.removeMessages(MSG_HIDE)
                handler.sendEmptyMessageDelayed(MSG_HIDE, DISPLAY_DELAY_MILLIS.toLong())

                // 请在展示成功时, 注册GuideEventListener监听能够控制提示消失的事件
                guideManager.registerGuideEventListener(this)
                return true
            }

            return false
        }

        /**
         * Undoes what showPopup set up: the hide timer, the outer reference and the event
         * listener.
         */
        override fun onDismiss() {
            super.onDismiss()
            handler.removeMessages(MSG_HIDE)
            guideView = null
            guideManager.unRegisterGuideEventListener(this)
        }

        override fun getSupportGuideEvents(): IntArray =
                intArrayOf(10, 3, 11)

        /**
         * Type 10 carries a Long bit mask. Bit 0x20 dismisses when mode 32 is non-zero. Bit 8
         * dismisses unless mode 8 is 0, 3, 10 or 5. Any bit of 0x1c repositions the showing popup.
         * For example, args 0x0C with mode 8 equal to 3 passes and repositions. Type 3 always
         * dismisses.
         */
        override fun onEvent(event: GuideEvent?) {
            if (event?.type == 10) {
                val args = event.args as Long
                if (args and 0x20L != 0L && inputMode.getMode(32L) != 0) {
                    dismiss()
                    return
                }
                if (args and 8L != 0L) {
                    when (inputMode.getMode(8L)) {
                        0, 3, 10, 5 -> { }
                        else -> {
                            dismiss()
                            return
                        }
                    }
                }
                if (popupWindow.isShowing && args and 0x1cL != 0L) {
                    // If the anchor is gone, the popup stays where it is.
                    val pos = calculatePosition() ?: return

                    popupWindow.update(pos[0], pos[1], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else if (event?.type == 3) {
                dismiss()
            } else if (event?.type == 11) {
                val param = event.args as Long
                // Only argument 1048576 repositions; other type-11 values are ignored.
                if (param == 1048576L) {
                    if (popupWindow.isShowing) {
                        val pos = calculatePosition() ?: return

                        popupWindow.update(pos[0], pos[1], ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
            }
        }

        /**
         * Returns null without an anchor. Otherwise it centres the measured content over the
         * anchor, keeps it inside the input width and aims the PopDrawable arrow at the anchor.
         */
        fun calculatePosition(): IntArray? {
            val anchorView = mInputViewParams.findVisibleViewById(4002) as? AnchorView
            if (anchorView == null) {
                return null
            }

            var drawable = contentView.background
            // The PopDrawable is created once and reused on later calls, since it stays as the
            // content view's background.
            if (drawable == null || drawable !is PopDrawable) {
                drawable = PopDrawable.create(context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    contentView.background = drawable
                } else {
                    contentView.setBackgroundDrawable(drawable)
                }
            }
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val contentWidth = contentView.measuredWidth

            val margin = ConvertUtils.convertDipOrPx(context, 1)
            val anchorViewX = anchorView.left
            val anchorViewY = anchorView.top
            // Example: anchor left 100, width 80, content width 120 and arrow width 20 give
            // arrowOffset 130 and contentRight 200; with input width 1080, xOffset is 80, so the
            // arrow sits 50 px in from the popup's left edge.
            val arrowOffset = anchorViewX + ((anchorView.width - drawable.arrowWidth) shr 1)
            val contentRight = anchorViewX + ((anchorView.width + contentWidth) shr 1)
            val xOffset: Int
            // A tip that would reach the input's right edge is shifted left to end one margin
            // inside it.
            if (contentRight >= this@SlideCursorMoveGuide.inputViewParams.inputWidth) {
                xOffset = this@SlideCursorMoveGuide.inputViewParams.inputWidth - margin - contentWidth
            } else {
                xOffset = contentRight - contentWidth
            }
            drawable.setArrowLoc(Gravity.BOTTOM or Gravity.LEFT, arrowOffset - xOffset)

            val pos = basePosition
            pos[0] += xOffset
            // Vertical offset is anchor top + width/5 − content height; for example, top 10, width
            // 80 and height 40 give −14, so the tip sits above the anchor.
            pos[1] += anchorViewY + (anchorView.width / 5 - contentView.measuredHeight)

            return pos
        }

        override fun getGuideType(): Int = 74

        override fun getPriority(): Int = 0
    }

    companion object {
        internal const val MSG_HIDE = 3
        private const val DISPLAY_DELAY_MILLIS = 3000
        private const val POP_GUIDE_TYPE2 = "slide_cursor_move_pop_guide_a"

        @JvmStatic
        fun show(guidManager: IGuideManager) {
            // Skips creating a guide when the same flag that checkShowCondition treats as used up
            // is set.
            if (RunConfig.getBoolean("key_slid_cursor_move", false)) {
                return
            }
            SlideCursorMoveGuide(guidManager).show()
        }
    }

}
