/*
 * Shows a one-line, non-touchable tip above the visible view with id 1115, at most three times
 * with a cooldown between showings. register starts the guide unless the "key_left_slid_clear"
 * run-config flag is set. createGuideEntry hooks a key-action listener that counts actions with
 * code -1007 and, on the fifth, reports onShown(true) to the GuideController2. Guide event 14 and
 * hiding the popup both reset that count. canShowGuide gates every showing, and removes both
 * listeners for good once the flag is set or three showings are recorded.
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
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.GuideEventListener
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.KeyActionProcessor

import kotlin.jvm.JvmStatic

class BackspaceLeftSlidClearGuide(guideManager: IGuideManager) : BaseGuide(guideManager), GuideEventListener {

    // at most three times, two days apart
    private val frequencyController: FrequencyController = FrequencyController.Builder("backspace_left_slid_cleaer_pop_guide_a")
            .setMaxCount(3)
            .setColdDown(172800000).build()

    /**
     * The condition is built on first access. Because && short-circuits, canShowGuide, which can
     * unregister listeners, runs only after the composite checker passes.
     */
    private val guideDelegate: GuideController2 by lazy {

        GuideController2("backspace_left_slid_cleaer_pop_guide_a").apply {
            val checker = CompositeCondition(guideManager, DefaultGuideStrategy())
            val condition = GuideShowCondition { checker.check() && canShowGuide() }
            addCondition(condition)
        }
    }

    /**
     * The service is resolved synchronously from the bundle context on first use, and the non-null
     * cast throws if no service comes back.
     */
    private val inputMode: InputMode by lazy {
        FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode
    }

    private val inputViewParams: InputViewParams by lazy {
        FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams
    }

    private val keyActionProcessor: KeyActionProcessor by lazy {
        FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor
    }

    /**
     * This is set by createViewCreator. It is cleared by onHide or a failed show, so handleEvent
     * only dismisses a popup that is live.
     */
    private var popup: ClearTipPopup? = null

    /**
     * This counts -1007 actions since the last reset, which happens on guide event 14 or when the
     * popup hides.
     */
    private var clickCount = 0

    private val keyActionListener by lazy {
        object : BaseKeyActionListener() {

            /**
             * Only the fifth counted action reports to the delegate. The sixth and later do
             * nothing until the count is reset. It returns false in every case.
             */
            override fun onKeyAction(keyAction: KeyAction?, parameter: Int): Boolean {
                if (keyAction?.code == -1007) {
                    clickCount++
                    if (clickCount == 5) {
                        guideDelegate.onShown(true)
                    }
                }
                return false
            }
        }
    }

    override fun getPriority(): Int {
        return 0
    }

    /**
     * Registration happens at construction, before start(). canShowGuide is the place that undoes
     * it.
     */
    init {
        guideManager.registerGuideEventListener(this)
    }

    override fun createInfo(): GuideInfo {
        return GuideInfo(72, "backspace_left_slid_cleaer_pop_guide_a")
    }

    /**
     * Each call adds the listener again. The entry returned is always the same lazy delegate
     * instance.
     */
    override fun createGuideEntry(): GuideEntry {
        keyActionProcessor.addOnKeyActionListener(keyActionListener)
        return guideDelegate
    }

    override fun createViewCreator(): ClearTipPopup {
        return ClearTipPopup(guideManager).apply {
            popup = this
        }
    }

    /**
     * A timestamp is recorded only when state is true. These records feed getLatestTimeList and
     * checkTime in canShowGuide.
     */
    override fun onShown(state: Boolean) {
        if (state) frequencyController.count(System.currentTimeMillis())
    }

    override fun getSupportGuideEvents(): IntArray {
        return intArrayOf(12, 14)
    }

    /**
     * For event 12, the args are expected as a list holding a String and then a ComposingView. If
     * the args are null or not a list, they are skipped.
     */
    override fun onEvent(event: GuideEvent?) {
        when {
            event?.type == 12 -> {
                (event.args as? MutableList<*>)?.run {
                    handleEvent(true, get(0) as String?, get(1) as ComposingView?)
                }
            }
            event?.type == 14 -> {
                handleEvent(false, null, null)
            }
        }
    }

    /**
     * Only state false has an effect: it clears the count and dismisses any live popup.
     */
    fun handleEvent(state: Boolean, text: String?, composing: ComposingView?) {
        if (!state) {
            clickCount = 0
            popup?.dismiss()
        }
    }

    /**
     * The checks run in this order: permanent disable, cooldown, input mode, anchor visibility.
     * For example, once three showings are recorded, the list size is 3, so both listeners are
     * removed and this and every later call return false. A null list counts as size 0.
     */
    private fun canShowGuide(): Boolean {
        val timeList = frequencyController.getLatestTimeList()
        if (RunConfig.getBoolean("key_left_slid_clear", false)
                || (timeList?.size ?: 0) >= 3) {
            keyActionProcessor.removeOnKeyActionListener(keyActionListener)
            guideManager.unRegisterGuideEventListener(this)
            return false
        }

        if (!frequencyController.checkTime(System.currentTimeMillis())) {
            return false
        }

        val mode = inputMode.getMode(8L)
        if (mode == 6) return false

        return inputViewParams.findVisibleViewById(1115) != null
    }

    inner class ClearTipPopup constructor(guideManager: IGuideManager) : GuideViewBase(guideManager) {

        override fun createContentView(): View {
            return TextView(context).apply {
                text = context.getString(R.string.backspace_left_slid_clear_tip1)
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ConvertUtils.convertDipOrPx(this@ClearTipPopup.context, 12).toFloat())
                setTextColor(ContextCompat.getColor(this@ClearTipPopup.context, R.color.pop_tips_color))
                gravity = Gravity.CENTER
            }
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

        override fun showPopup(guideManager: IGuideManager, viewManager: InputViewParams,
                               popupManager: IPopupManager, popup: PopupWindow, data: Bundle?): Boolean {
            // Nothing is shown, and false is returned, unless the view with id 1115 is visible and
            // is an AnchorView.
            val anchor = container.findVisibleViewById(1115) as? AnchorView

            if (anchor != null) {
                val contentView = contentView
                val drawable = PopDrawable.create(context).apply {
                    contentView.setBackgroundDrawable(this)
                }
                // Both specs are 0, which means UNSPECIFIED with size 0, so the text measures at
                // its natural size. measuredWidth is then used as the content width.
                contentView.measure(0, 0)
                val arrowLoc = contentView.measuredWidth
                val margin = ConvertUtils.convertDipOrPx(context, 1)

                // shr binds looser than minus, so this is left plus half of (width - arrowWidth).
                // For example, with left 100, width 60 and arrowWidth 20, arrowPos is 120.
                val arrowPos = anchor.left + (anchor.width - drawable.arrowWidth shr 1)
                val anchorCenter = anchor.left + (anchor.width + arrowLoc shr 1)

                val contentWidth = arrowLoc
                // This centres the tip on the anchor: left 100, width 60 and content 200 give
                // anchorCenter 230 (the tip's right edge) and left 30. If that edge would reach
                // inputWidth, the tip is pinned margin px inside it.
                val left = when {
                    anchorCenter >= viewManager.inputWidth -> viewManager.inputWidth - margin - contentWidth

                    else -> anchorCenter - contentWidth
                }

                // The arrow offset is taken from the tip's own left edge. In the example, 120 - 30
                // gives 90.
                drawable.setArrowLoc(Gravity.LEFT or Gravity.BOTTOM, arrowPos - left)
                val d = location
                d[0] += left
                // The tip's bottom lands a third of the anchor's width below the anchor's top. For
                // example, top 400, width 60 and tip height 50 add 370 to the base location.
                d[1] += anchor.top + anchor.width / 3 - contentView.measuredHeight
                // A failed show drops the popup reference. A successful one re-arms message 3 for
                // 3000 ms, first removing any pending one so that only one is queued.
                return if (!popupManager.showAtLocation(popup, Gravity.LEFT or Gravity.TOP,
                                d[0], d[1])) {
                    this@BackspaceLeftSlidClearGuide.popup = null
                    false
                } else {
                    handler.removeMessages(3)
                    handler.sendEmptyMessageDelayed(3, 3000)
                    true
                }
            }
            return false
        }

        /**
         * This resets the click count and cancels the pending message. It also drops the
         * reference, so a later event 14 has nothing to dismiss.
         */
        override fun onHide() {
            super.onHide()
            clickCount = 0
            handler.removeMessages(3)
            this@BackspaceLeftSlidClearGuide.popup = null
        }

        override fun getGuideId(): Int {
            return 72
        }
    }

    /**
     * When the flag is already set, no guide is constructed or started.
     */
    companion object {
        @JvmStatic
        fun register(guideManager: IGuideManager) {
            if (RunConfig.getBoolean("key_left_slid_clear", false)) return
            BackspaceLeftSlidClearGuide(guideManager).start()
        }
    }
}
