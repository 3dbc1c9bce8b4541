/*
 * Runs a guide that shows a text bubble above the visible view with id 1232 once key-action
 * counters reach their thresholds. ClosePopupKeyListener increments the counters, and event type
 * 10 checks them and calls tryShow on the lazily built GuideController2, whose CloseGuideCondition
 * calls shouldShow to apply the per-input flag, the frequency controller, the mode check and the
 * anchor check. onGuideClosed records each shown bubble, event 3 saves the counters to RunConfig
 * and event 2 reloads them. Once either RunConfig flag is set or four bubbles have been shown, the
 * next shouldShow call unregisters every listener and destroys the controller.
 */
package app

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyUnit
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.GuideEventListener
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.KeyActionProcessor
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager

class SentenceAssociateCloseGuide : BaseGuide, GuideEventListener {
    companion object {
        @JvmStatic
        fun tryStart(guidManager: IGuideManager) {
            if (RunConfig.getBoolean("key_operate_sentence_associate_setting", false)
                    || RunConfig.getBoolean("key_dialog_sentence_associate_showed", false)) {
                return
            }
            val guide = SentenceAssociateCloseGuide(guidManager)
            guide.start()
        }
    }

    /**
     * Incremented by the key listener; event 10 shows the bubble once it reaches 3 and resets it
     * to 0, and event 2 also resets it.
     */
    internal var smartLineShownCount = 0
    /**
     * Also incremented by the key listener and stored under key_sentence_associate_clear_count, so
     * it keeps accumulating across inputs until it reaches 10.
     */
    internal var clearCount = 0
    /**
     * Number of bubbles shown, loaded on event 2 and saved on event 3; a value of 4 or more
     * disables the guide.
     */
    private var guideShownCount = 0
    /**
     * Set when a shown bubble closes and cleared on event 2, so at most one bubble passes
     * shouldShow between two type-2 events.
     */
    private var isShownThisInput = false
    /**
     * The current bubble, set in createPopup and cleared when a show fails or the bubble is
     * dismissed; SmartLineAddObserver and event 10 dismiss it through this field.
     */
    internal var popup: CloseTipPopup? = null
    internal val inputMode: InputMode = FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode
    private val inputViewParams = FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams
    private val keyActionProcessor = FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor
    private val composingViewManager = FIGI.getBundleContext().getServiceSync(IComposingViewManager::class.java.name) as IComposingViewManager
    /**
     * Lazy, so addOnKeyActionListener and removeOnKeyActionListener always receive the same
     * instance.
     */
    private val keyListenerLazy = lazy { ClosePopupKeyListenerFactory(this).createKeyListener() }

    private val smartLineObserver = SmartLineAddObserver(this)

    /**
     * checkTime gates shouldShow, and count in onGuideClosed records each showing against this
     * DayOfMonth rule.
     */
    private val frequencyController = FrequencyController.Builder("sentence_associate_close_guide")
        .addTimeIntervalCount(FrequencyUnit.DayOfMonth, 1, false, 2).build()

    /**
     * Lazy, so the controller and its condition are built once and shared by tryShow,
     * getGuideEntry and the teardown in shouldShow.
     */
    private val guideLazy = lazy { CloseGuideFactory(this).createGuide() }

    /**
     * Registers for guide events and smart line additions; both registrations are undone only in
     * the disable branch of shouldShow.
     */
    constructor(guidManager: IGuideManager) : super(guidManager) {
        mGuideManager.registerGuideEventListener(this)
        composingViewManager.addSmartLineViewAddObserver(smartLineObserver)
    }

    override fun createViewCreator(): IGuideViewCreator {
        return createPopup()
    }

    /**
     * Runs only after the CompositeCondition in CloseGuideCondition is satisfied. Example: with
     * guideShownCount 4 it tears everything down and returns false; with guideShownCount 2,
     * isShownThisInput false, a passing frequency check, mode 1 and a visible view 1232, it
     * returns true.
     */
    internal fun shouldShow(): Boolean {
        if (RunConfig.getBoolean("key_operate_sentence_associate_setting", false)
                || RunConfig.getBoolean("key_dialog_sentence_associate_showed", false)
                || guideShownCount >= 4) {
            keyActionProcessor.removeOnKeyActionListener(getKeyListener())
            mGuideManager.unRegisterGuideEventListener(this)
            composingViewManager.removeSmartLineViewAddObserver(smartLineObserver)
            getGuide().destroy()
            return false
        } else {
            if (isShownThisInput) {
                return false
            }
            if (!frequencyController.checkTime(System.currentTimeMillis())) {
                return false
            }
        }

        if (inputMode.getMode(8589934592L) != 1) {
            return false
        }

        // The same id is looked up again in showPopup, which additionally requires the view to be
        // an AnchorView.
        val anchorView = inputViewParams.findVisibleViewById(1232)
        return anchorView != null
    }

    override fun getGuideInfo(): GuideInfo {
        return GuideInfo(79,
                "sentence_associate_close_guide")
    }

    override fun getGuideEntry(): GuideEntry {
        // Adds the key listener each time an entry is requested, so counting begins only after
        // this call.
        keyActionProcessor.addOnKeyActionListener(getKeyListener())
        return getGuide()
    }

    fun createPopup(): CloseTipPopup {
        this.popup = CloseTipPopup(mGuideManager)
        return this.popup!!
    }

    /**
     * Only closes that came from the condition count as a showing; the count feeds the per-input
     * flag, the frequency controller and the limit of four.
     */
    override fun onGuideClosed(resultFromCondition: Boolean) {
        if (resultFromCondition) {
            isShownThisInput = true
            frequencyController.count(System.currentTimeMillis())
            guideShownCount++
        }
    }

    override fun getSupportGuideEvents(): IntArray {
        return intArrayOf(10,
                3,
                2)
    }

    override fun onEvent(event: GuideEvent?) {
        when (event?.type) {
            10 -> {
                val args = event.args as? Long
                if (args != null) {
                    // Events whose argument is not a Long, or whose argument lacks this bit, are
                    // ignored.
                    if ((args and 0x200000000L) != 0L) {
                        val inputMode = inputMode.getMode(8589934592L)
                        if (inputMode == 1) {
                            // 本次输入累计次数达到阈值时显示气泡
                            if (smartLineShownCount >= 3) {
                                // Example: with counts of 3 and 12, both are reset to 0 here, so
                                // the clearCount check below does not trigger a second tryShow in
                                // the same event.
                                smartLineShownCount = 0
                                getGuide().tryShow(true)
                                // consume clear count
                                if (clearCount >= 10) {
                                    clearCount = 0
                                    RunConfig.setInt("key_sentence_associate_clear_count", clearCount)
                                }
                            }
                            // 累计回滚次数达标显示气泡
                            if (clearCount >= 10) {
                                clearCount = 0
                                RunConfig.setInt("key_sentence_associate_clear_count", clearCount)
                                getGuide().tryShow(true)
                            }
                        }

                        // 气泡移除
                        if (inputMode == 0) {
                            // Mode 0 dismisses any bubble that is showing.
                            popup?.dismiss()
                        }
                    }
                }
            }
            2 -> {
                // 恢复计数
                isShownThisInput = false
                smartLineShownCount = 0
                // clearCount carries over between inputs through RunConfig, while
                // smartLineShownCount restarts at 0 each time.
                clearCount = RunConfig.getInt("key_sentence_associate_clear_count", 0)
                guideShownCount = RunConfig.getInt("key_sentence_associate_close_guide_count", 0)
            }
            3 -> {
                // 保存计数
                RunConfig.setInt("key_sentence_associate_clear_count", clearCount)
                RunConfig.setInt("key_sentence_associate_close_guide_count", guideShownCount)
            }
        }
    }

    override fun getPriority(): Int {
        return 0
    }

    /**
     * Bubble created by createPopup; its view is a centered 12dp TextView, and its window takes
     * neither focus nor touches.
     */
    inner class CloseTipPopup : GuideViewBase {
        constructor(guideManager: IGuideManager) : super(guideManager)

        override fun createView(): View {
            val tipsView = TextView(context)
            tipsView.text = tipsView.context.getString(R.string.sentence_associate_close_tip)
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.convertDipOrPx(context, 12).toFloat())
            tipsView.setTextColor(ContextCompat.getColor(context, R.color.pop_tips_color))
            tipsView.gravity = Gravity.CENTER
            return tipsView
        }

        override fun configurePopup(popupWindow: PopupWindow) {
            super.configurePopup(popupWindow)
            popupWindow.isFocusable = false
            popupWindow.isTouchable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(null)
        }

        override fun showPopup(guideManager: IGuideManager,
                               inputViewManager: InputViewParams,
                               popupManager: IPopupManager,
                               popupWindow: PopupWindow,
                               bundle: Bundle?): Boolean {
            // Looks the anchor up through the outer inputViewParams and gives up unless it is a
            // visible AnchorView.
            val anchorView = inputViewParams.findVisibleViewById(1232) as? AnchorView ?: return false

            val popupView = view
            val drawable = PopDrawable.create(context)
            popupView.setBackgroundDrawable(drawable)
            // Measured without constraints so that measuredWidth and measuredHeight are known
            // before the bubble is positioned.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val w = popupView.measuredWidth
            // 1dp, 避免气泡贴边
            val marginLeft = ConvertUtils.convertDipOrPx(context, 1)
            val arrowPos = anchorView.left + (anchorView.width - drawable.arrowWidth shr 1)
            // Infix shr binds more loosely than +, so this is left + (width + w) / 2. Example:
            // left 100, width 40 and w 60 give anchorX 150; away from the edge, actualX becomes
            // 90, which centers the bubble over the anchor. An arrowWidth of 10 gives arrowPos
            // 115.
            val anchorX = (anchorView.left + (anchorView.width + w shr 1))
            // Near the right edge the bubble is shifted so that it ends marginLeft before
            // inputWidth; example: with inputWidth 140 and marginLeft 1, actualX is 79.
            val actualX = if (anchorX >= inputViewManager.inputWidth) {
                inputViewManager.inputWidth - marginLeft - w
            } else {
                anchorX - w
            }
            // The arrow offset is measured from the bubble's left edge; the example gives 25 when
            // centered and 36 when shifted, which keeps the arrow over the anchor.
            drawable.setArrowLoc(Gravity.BOTTOM or Gravity.LEFT, arrowPos - actualX)
            val loc = getBaseLocation()
            loc[0] += actualX
            // Places the bubble's bottom a quarter of the anchor's width below the anchor's top.
            loc[1] += anchorView.top + (anchorView.width / 4) - popupView.measuredHeight
            val showed = popupManager.showAtLocation(popupWindow, Gravity.LEFT or Gravity.TOP, loc[0], loc[1])
            if (!showed) {
                this@SentenceAssociateCloseGuide.popup = null
            } else {
                LogAgent.collectStatLog("1891", 1)
                // Removes any pending message 3 before queueing a new one for 5000 ms, so only one
                // is pending at a time.
                handler.removeMessages(3)
                handler.sendEmptyMessageDelayed(3, 5000)
                return true
            }
            return false
        }

        override fun onDismiss() {
            super.onDismiss()
            // Cancels the pending message 3 and drops the outer reference, so dismiss calls
            // through popup do nothing until createPopup runs again.
            handler.removeMessages(3)
            this@SentenceAssociateCloseGuide.popup = null
        }

        /**
         * The same number that getGuideInfo reports.
         */
        override fun getType(): Int {
            return 79
        }
    }

    private fun getKeyListener(): ClosePopupKeyListener {
        return keyListenerLazy.value
    }

    private fun getGuide(): GuideController2 {
        return guideLazy.value
    }
}
