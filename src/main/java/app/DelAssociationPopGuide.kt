/*
 * Shows a small, non-interactive bubble under view 1232 with a tip on closing the
 * cursor-change-association feature. show() starts it only when the RunConfig flag reads false and
 * the setting is on. createGuide registers a key listener: a -1007 key calls tryShow on a
 * controller whose condition also runs shouldShow. Keys 0 and -65 are ignored and any other key
 * dismisses an open bubble. A type-10 guide event with bit 0x200000000 set dismisses it when the
 * input mode query returns 1. Hiding the bubble, or shouldShow finding the setting off, calls
 * release, which records the flag, unregisters both listeners and finishes the controller.
 */
package app

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.GuideEventListener
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.process.KeyActionProcessor

/**
 * 光标键盘变联想引导气泡
 *
 */
class DelAssociationPopGuide(guideManager: IGuideManager) :
    BaseGuide(guideManager), GuideEventListener {

    private val inputViewParams by lazy {
        FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams

    }

    private val keyActionProcessor by lazy {
        FIGI.getBundleContext()
            .getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor
    }

    /**
     * Unlike the two lazy services above, this one is resolved during construction.
     */
    private val inputMode =
        FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode

    /**
     * The bubble currently created; while non-null, shouldShow refuses a second one. It is cleared
     * when a show fails or the bubble is hidden.
     */
    private var popGuide: PopGuideView? = null


    /**
     * Lazy so that registration and release use the same listener instance.
     */
    private val keyListener by lazy {
        PopKeyListenerFactory(this).createKeyListener()
    }

    /**
     * 删除引导框
     */
    private val guide by lazy {
        PopGuideFactory(this).createGuide()
    }

    init {
        // Paired with unRegisterGuideEventListener in release.
        guideManager.registerGuideEventListener(this)
    }

    override fun getOrder(): Int {
        return 300
    }


    override fun createGuideInfo(): GuideInfo {
        return GuideInfo(
            68,
            "del_association_pop_guide"
        )
    }

    override fun createGuide(): GuideEntry {
        keyActionProcessor.addOnKeyActionListener(keyListener)
        return guide
    }

    private fun shouldShow(): Boolean {
        // A bubble already exists, so no second one is shown.
        if (popGuide != null) {
            return false
        }

        //未开启光标键盘变联想时不显示
        if (!Settings.isCursorChangeAssociateEnable()) {
            // Checking this condition has a side effect: with the setting off, the guide is
            // released and finished instead of merely skipped.
            release()
            return false
        }

        return inputViewParams.findVisibleViewById(1232) != null
    }

    override fun createViewCreator(): IGuideViewCreator {
        // Records the creator so shouldShow and the dismiss paths can reach the live bubble.
        return PopGuideView(guideManager).also { popGuide = it }
    }

    override fun onDismissed(isEntireGuideDismiss: Boolean) {
        if (isEntireGuideDismiss) {
            LogAgent.collectOpLog("FT55201")
        }
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun getSupportGuideEvents(): IntArray {
        // Only type 10 is subscribed; onEvent still rechecks the type.
        return intArrayOf(10)
    }

    override fun onEvent(event: GuideEvent?) {
        if (event == null || event.getType() != 10) {
            return
        }

        // Args that are not a Long are ignored. For example, 0x200000001 passes the bit test
        // below, while 0x100000000 does not.
        val areaValue = event.getArgs() as? Long ?: return
        if ((areaValue and 0x200000000L) != 0L) {
            // 点击键盘关闭引导气泡
            if (inputMode.getMode(8589934592L) == 1) {
                popGuide?.dismiss()
            }
        }
    }

    private fun release() {
        // Setting the flag makes later calls to the companion show return early.
        RunConfig.setBoolean("key_del_association_pop_guide_shown", true)
        keyActionProcessor.removeOnKeyActionListener(keyListener)
        guideManager.unRegisterGuideEventListener(this)
        guide.finish()
    }

    private class PopGuideFactory(val outer: DelAssociationPopGuide) {
        fun createGuide(): GuideController2 {
            val guide = GuideController2("del_association_pop_guide")
            val defaultGuideStrategy = CompositeCondition(
                outer.guideManager,
                DefaultGuideStrategy()
            )
            // The condition gets the factory so it can reach the outer guide's shouldShow.
            guide.addCondition(PopGuideCondition(defaultGuideStrategy, this))
            return guide
        }
    }

    private class PopGuideCondition(private val checker: CompositeCondition, private val factory: PopGuideFactory) : GuideShowCondition {
        override fun check(isShow: Boolean): Boolean {
            // && short-circuits, so shouldShow and its possible release run only after the
            // composite condition is satisfied.
            return checker.isSatisfied() && factory.outer.shouldShow()
        }
    }

    private class PopKeyListenerFactory(val outer: DelAssociationPopGuide) {
        fun createKeyListener(): PopKeyListener {
            return PopKeyListener(this)
        }
    }

    private class PopKeyListener(private val factory: PopKeyListenerFactory) : BaseKeyActionListener() {
        override fun onKeyAction(action: KeyAction?, touchSource: Int): Boolean {
            // A null action gives a null keyCode, which falls into else and dismisses any open
            // bubble.
            when (action?.keyCode) {
                0,
                -65 -> {
                }
                -1007 -> {
                    factory.outer.guide.tryShow(true)
                }
                else -> {
                    factory.outer.popGuide?.dismiss()
                }
            }
            // Always returns false, so this listener never reports a key as handled.
            return false
        }
    }

    /**
     * An inner class, so it can read inputViewParams and clear popGuide on the outer guide.
     */
    inner class PopGuideView constructor(guideManager: IGuideManager) :
        GuideViewBase(guideManager) {
        override fun createContentView(): View? {
            val view = inputViewParams.findVisibleViewById(1232)
            // With no visible AnchorView at id 1232 no content is built.
            if (view !is AnchorView) {
                return null
            }
            val textView = TextView(context)
            textView.text = textView.context.getString(R.string.close_del_association_tip_pop)
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ConvertUtils.convertDipOrPx(context, 12).toFloat()
            )
            textView.setTextColor(Color.parseColor("#547EFE"))
            textView.gravity = Gravity.CENTER
            return textView
        }

        override fun prepareWindow(popupWindow: PopupWindow) {
            super.prepareWindow(popupWindow)
            // Neither focusable nor touchable, so touches and keys keep reaching the keyboard.
            popupWindow.isFocusable = false
            popupWindow.isTouchable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 要求PopupWindow在显示的时候没有背景
            popupWindow.setBackgroundDrawable(null)
        }

        override fun showGuide(
            guideManager: IGuideManager,
            inputViewManager: InputViewParams,
            popupManager: IPopupManager,
            popupWindow: PopupWindow,
            params: Bundle?
        ): Boolean {
            val grid = inputViewParams.findVisibleViewById(1232)
            if (grid !is AnchorView) {
                return false
            }

            val view = contentView
            val arrowView = PopDrawable.create(context)
            // A provisional arrow position, set so the background is in place when the view is
            // measured below; it is replaced after measuring.
            arrowView.setArrowLoc(Gravity.TOP, 0)
            view.setBackgroundDrawable(arrowView)
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val contentWidth = view.measuredWidth
            val arrowWidth = arrowView.arrowWidth

            // Anchor point 6dp left of the grid's right edge. For example, with left 100, right
            // 300 and 6dp = 18px, the anchor is 282, the grid centre is 200 and arrowLoc is 82.
            // The arrow gets 82 minus half its width, anchored top-right.
            val measuredCenterOff = grid.right - ConvertUtils.convertDipOrPx(context, 6)
            val arrowLoc = measuredCenterOff - (grid.left + grid.right) / 2
            arrowView.setArrowLoc(Gravity.TOP or Gravity.RIGHT, arrowLoc - arrowWidth / 2)

            val xy = popupLocation

            // Shifts x so the bubble's right edge lands on the anchor (282 - contentWidth in the
            // example), and y to 9dp above the grid's bottom.
            xy[0] = xy[0] + (measuredCenterOff - contentWidth)
            xy[1] = xy[1] + grid.bottom - ConvertUtils.convertDipOrPx(context, 9)

            return if (!popupManager.showAtLocation(
                    popupWindow,
                    Gravity.TOP or Gravity.LEFT,
                    xy[0],
                    xy[1]
                )
            ) {
                // Clearing popGuide lets a later -1007 key try again.
                popGuide = null
                false
            } else {
                // Removing any pending message 3 first leaves only one queued, posted for 5000 ms
                // later.
                handler.removeMessages(3)
                handler.sendEmptyMessageDelayed(3, 5000L)
                true
            }
        }


        override fun getViewType(): Int {
            return 68
        }

        override fun onHidden() {
            // Once hidden, the bubble is forgotten and the whole guide is released, so it does not
            // show again in this instance.
            super.onHidden()
            handler.removeMessages(3)
            popGuide = null
            release()
        }
    }


    companion object {
        @JvmStatic
        fun show(guideManager: IGuideManager) {
            // The default of true means the guide starts only when the flag was stored as false.
            if (RunConfig.getBoolean("key_del_association_pop_guide_shown", true)) {
                return
            }

            if (!Settings.isCursorChangeAssociateEnable()) {
                return
            }

            val guide = DelAssociationPopGuide(guideManager)
            guide.start()
        }
    }

}
