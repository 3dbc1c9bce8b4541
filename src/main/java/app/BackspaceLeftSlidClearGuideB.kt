/*
 * Shows a one-line, non-touchable tip above the visible view with id 1115, once in all. register
 * starts the guide unless the "key_left_slid_clear" run-config flag is set. Guide events 12 and 14
 * switch slidActive on and off. While it is on and no popup is held, each key action with code
 * -1007 reports onShown(true) to the GuideController2. canShowGuide gates the showing, and removes
 * both listeners for good once the flag is set or one showing is recorded.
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
import com.iflytek.inputmethod.input.process.KeyActionProcessor

import kotlin.jvm.JvmStatic

class BackspaceLeftSlidClearGuideB(guideManager: IGuideManager) : BaseGuide(guideManager), GuideEventListener {

    companion object {

        @JvmStatic
        fun register(guideManager: IGuideManager) {
            if (RunConfig.getBoolean("key_left_slid_clear", false)) return
            BackspaceLeftSlidClearGuideB(guideManager).start()
        }

    }

    /**
     * Only a max count of 1 is set here, with no cooldown on the builder.
     */
    private val frequencyController: FrequencyController = FrequencyController.Builder("backspace_left_slid_cleaer_pop_guide_b")
            .setMaxCount(1).build()

    /**
     * Because && short-circuits, canShowGuide, which may unregister listeners, runs only after the
     * composite checker passes.
     */
    private val guideDelegate: GuideController2 by lazy {

        GuideController2("backspace_left_slid_cleaer_pop_guide_b").apply {
            val checker = CompositeCondition(guideManager, DefaultGuideStrategy())
            val condition = GuideShowCondition { checker.check() && canShowGuide() }
            addCondition(condition)
        }
    }

    private val inputViewParams: InputViewParams by lazy {
        FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams
    }

    private val keyActionProcessor: KeyActionProcessor by lazy {
        FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor
    }

    override fun getPriority(): Int {
        return 0
    }

    /**
     * This is set by createViewCreator and cleared by onHide or a failed show. The key listener
     * reads it to skip reporting while a tip is held.
     */
    private var popup: ClearTipPopupB? = null

    /**
     * There is no counter here. Every qualifying action reports to the delegate, and the listener
     * returns false in every case.
     */
    private val keyActionListener by lazy {
        object : BaseKeyActionListener() {

            override fun onKeyAction(keyAction: KeyAction?, parameter: Int): Boolean {
                if (keyAction?.code == -1007 && slidActive && popup == null) {
                    guideDelegate.onShown(true)
                }
                return false
            }
        }
    }

    /**
     * Event 12 sets this and event 14 clears it. The key listener only acts while it is true.
     */
    private var slidActive = false

    /**
     * Registration happens at construction, before start(). canShowGuide is the place that undoes
     * it.
     */
    init {
        guideManager.registerGuideEventListener(this)
    }

    override fun createInfo(): GuideInfo {
        return GuideInfo(73, "backspace_left_slid_cleaer_pop_guide_b")
    }

    /**
     * Each call adds the listener again. The entry returned is always the same lazy delegate
     * instance.
     */
    override fun createGuideEntry(): GuideEntry {
        keyActionProcessor.addOnKeyActionListener(keyActionListener)
        return guideDelegate
    }

    override fun createViewCreator(): ClearTipPopupB {
        return ClearTipPopupB(guideManager).apply {
            popup = this
        }
    }

    /**
     * A timestamp is recorded only when state is true. canShowGuide reads these back through
     * getLatestTimeList and checkTime.
     */
    override fun onShown(state: Boolean) {
        if (state) frequencyController.count(System.currentTimeMillis())
    }

    override fun getSupportGuideEvents(): IntArray {
        return intArrayOf(12, 14)
    }


    override fun onEvent(event: GuideEvent?) {
        when {
            event?.type == 12 -> slidActive = true

            event?.type == 14 -> slidActive = false
        }
    }

    /**
     * The checks run in this order: permanent disable, time check, anchor visibility. After one
     * recorded showing the list size is 1, so both listeners are removed and every later call
     * returns false. A null list counts as size 0.
     */
    private fun canShowGuide(): Boolean {
        val timeList = frequencyController.getLatestTimeList()
        if (RunConfig.getBoolean("key_left_slid_clear", false)
                || (timeList?.size ?: 0) >= 1) {
            keyActionProcessor.removeOnKeyActionListener(keyActionListener)
            guideManager.unRegisterGuideEventListener(this)
            return false
        }

        if (!frequencyController.checkTime(System.currentTimeMillis())) {
            return false
        }

        return inputViewParams.findVisibleViewById(1115) != null
    }

    inner class ClearTipPopupB constructor(guideManager: IGuideManager) : GuideViewBase(guideManager) {

        override fun createContentView(): View {
            return TextView(context).apply {
                text = context.getString(R.string.backspace_left_slid_clear_tip2)
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ConvertUtils.convertDipOrPx(this@ClearTipPopupB.context, 12).toFloat())
                setTextColor(ContextCompat.getColor(this@ClearTipPopupB.context, R.color.pop_tips_color))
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
                // its natural size.
                contentView.measure(0, 0)
                val arrowLoc = contentView.measuredWidth
                val margin = ConvertUtils.convertDipOrPx(context, 1)

                // shr binds looser than minus. For example, left 100, width 60 and arrowWidth 20
                // give 100 + 20 = 120.
                val arrowPos = anchor.left + (anchor.width - drawable.arrowWidth shr 1)
                val anchorCenter = anchor.left + (anchor.width + arrowLoc shr 1)

                val contentWidth = arrowLoc
                // Left 100, width 60 and content 200 give right edge 230 and left 30. At or past
                // inputWidth, the tip is pinned margin px inside it.
                val left = when {
                    anchorCenter >= viewManager.inputWidth -> viewManager.inputWidth - margin - contentWidth

                    else -> anchorCenter - contentWidth
                }

                // The arrow offset is measured from the tip's left edge. In the example, 120 - 30
                // gives 90.
                drawable.setArrowLoc(Gravity.LEFT or Gravity.BOTTOM, arrowPos - left)
                val d = location
                d[0] += left
                // The tip's bottom sits a third of the anchor's width below the anchor's top. For
                // example, top 400, width 60 and height 50 add 370.
                d[1] += anchor.top + anchor.width / 3 - contentView.measuredHeight
                // A failed show clears the popup reference, so the key listener can act again. A
                // successful one re-arms message 3 for 3000 ms, with at most one queued.
                return if (!popupManager.showAtLocation(popup, Gravity.LEFT or Gravity.TOP,
                                d[0], d[1])) {
                    this@BackspaceLeftSlidClearGuideB.popup = null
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
         * Clearing the reference here lets later -1007 actions report again while slidActive is
         * true.
         */
        override fun onHide() {
            super.onHide()
            handler.removeMessages(3)
            this@BackspaceLeftSlidClearGuideB.popup = null
        }

        override fun getGuideId(): Int {
            return 73
        }
    }

}
