/*
 * Shows a full-keyboard mask that offers to turn off the cursor-change-association setting when a
 * key action with code -1096 arrives. createGuide registers a key listener on the key action
 * processor. On that key the listener checks shouldShow and calls tryShow on a lazily built
 * controller, whose one condition defers to a CompositeCondition over the default strategy. The
 * view creator inflates a layout with cancel and confirm buttons: confirm turns the setting off
 * and dismisses, while cancel only dismisses. On a full dismiss the listener is removed only if
 * the setting is off, so the mask can return after cancel.
 */
package app

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.iflytek.common.util.display.ToastUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.process.KeyActionProcessor

/**
 * 光标键盘变联想引导框
 */
class DelAssociationMaskGuide(guideManager: IGuideManager) :
    BaseGuide(guideManager) {

    /**
     * Built once and shared by createGuide and the key listener; its condition ignores the isShow
     * flag, so the setting and mode checks happen in shouldShow before tryShow is called.
     */
    private val guide: GuideController2 by lazy {
        GuideController2("del_association_mask_guide").apply {
            addCondition(
                MaskGuideCondition(
                    CompositeCondition(guideManager, DefaultGuideStrategy())
                )
            )
        }
    }

    /**
     * Resolved on first use; the cast throws if the lookup returns null or another type.
     */
    private val inputViewParams by lazy {
        FIGI.getBundleContext()
            .getServiceSync(InputViewParams::class.java.name) as InputViewParams
    }

    private val keyActionProcessor by lazy {
        FIGI.getBundleContext()
            .getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor
    }


    /**
     * Lazy so that addOnKeyActionListener and removeOnKeyActionListener receive the same instance.
     */
    private val keyListener by lazy {
        MaskKeyListenerFactory(this).createKeyListener()
    }

    /**
     * Id 69 is the same value getViewType returns in MaskGuideViewCreator.
     */
    override fun createGuideInfo(): GuideInfo {
        return GuideInfo(
            69,
            "del_association_mask_guide"
        )
    }

    override fun createGuide(): GuideEntry {
        keyActionProcessor.addOnKeyActionListener(keyListener)
        return guide
    }

    /**
     * Requires the setting on, a pending action of BACKSPACE or CURSOR, and view 1232 visible; for
     * example mode CURSOR with the view absent gives false.
     */
    private fun shouldShow(): Boolean {
        if (!Settings.isCursorChangeAssociateEnable()) {
            return false
        }

        if (ActionStateHolder.mode == PendingAction.BACKSPACE || ActionStateHolder.mode == PendingAction.CURSOR) {
            return inputViewParams.findVisibleViewById(1232) != null
        }
        return false
    }

    override fun createViewCreator(): IGuideViewCreator {
        return MaskGuideViewCreator(guideManager)
    }

    override fun onDismissed(isEntireGuideDismiss: Boolean) {
        // Partial dismisses do nothing; only a full dismiss logs and may unregister.
        if (isEntireGuideDismiss) {
            LogAgent.collectOpLog("FT55202")
            // After Cancel the setting stays on and a later -1096 key shows the mask again.
            if (!Settings.isCursorChangeAssociateEnable()) {
                keyActionProcessor.removeOnKeyActionListener(keyListener)
            }
        }
    }

    /**
     * MaskKeyListener is a nested, not inner, class, so it reaches the guide's private members
     * through this outer reference.
     */
    private class MaskKeyListenerFactory(val outer: DelAssociationMaskGuide) {
        fun createKeyListener(): MaskKeyListener {
            return MaskKeyListener(this)
        }
    }

    private class MaskKeyListener(private val factory: MaskKeyListenerFactory) :
        BaseKeyActionListener() {
        override fun onKeyAction(action: KeyAction?, touchSource: Int): Boolean {
            val keyCode = action?.keyCode ?: return false

            // Returns true only when the mask is requested; null actions and every other key
            // return false.
            if (keyCode == -1096 && factory.outer.shouldShow()) {
                factory.outer.guide.tryShow(true)
                return true
            }
            return false
        }
    }

    class MaskGuideViewCreator
    constructor(guideManager: IGuideManager) :
            GuideViewBase(guideManager) {
        override fun createContentView(): View? {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_del_association_mask_guide, null)

            // Each button listener holds this creator so it can dismiss the window.
            view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(CancelClickListener(this))
            view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener(ConfirmClickListener(this))

            // 使用文案资源和图片资源设置提示文字
            val text =
                SpannableString(context.getString(R.string.del_associate_mask_close_tip, "x"))
            // The string is formatted with "x" as its argument, and the first "x" in the result is
            // replaced by the backspace image through a one-character ImageSpan.
            val x = text.indexOf("x")
            text.setSpan(
                ImageSpan(context, R.drawable.del_associate_guide_backspace),
                x,
                x + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val textTip = view.findViewById<TextView>(R.id.text_close_tip)
            textTip.text = text
            return view
        }

        override fun showGuide(
            guideManager: IGuideManager,
            inputViewManager: InputViewParams,
            popupManager: IPopupManager,
            popupWindow: PopupWindow,
            params: Bundle?
        ): Boolean {
            val view = inputViewParams.inputView ?: return false

            // Focusable and touchable but not outside-touchable, at full width and the input
            // view's height, so the mask covers the keyboard and takes its touches.
            popupWindow.isFocusable = true
            popupWindow.isTouchable = true
            popupWindow.isOutsideTouchable = false
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.height = view.height
            popupWindow.setBackgroundDrawable(null)

            // Placed from the top-left at the input view's location.
            val location = inputViewLocation
            return popupManager.showAtLocation(
                popupWindow,
                Gravity.TOP or Gravity.LEFT,
                location[0],
                location[1]
            )
        }

        override fun getViewType(): Int {
            return 69
        }
    }

    private class ConfirmClickListener(private val guideView: MaskGuideViewCreator) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // The setting is cleared before dismiss, so if the dismissal reaches onDismissed, its
            // check already sees the setting off and removes the listener.
            Settings.setCursorChangeAssociateEnable(false)
            ToastUtils.show(guideView.context, R.string.del_associate_mask_reopen_tip, true)
            guideView.dismiss()
            LogAgent.collectOpLog("FT55203")
        }
    }


    private class CancelClickListener(private val guideView: MaskGuideViewCreator) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Leaves the setting on, so a later -1096 key can show the mask again.
            guideView.dismiss()
        }
    }


    private class MaskGuideCondition(private val checker: CompositeCondition) : GuideShowCondition {
        /**
         * Ignores isShow and returns the composite condition's result.
         */
        override fun check(isShow: Boolean): Boolean {
            return checker.isSatisfied()
        }
    }

    companion object {
        @JvmStatic
        fun show(guideManager: IGuideManager) {
            // Each call builds a new guide instance and starts it.
            val guide = DelAssociationMaskGuide(guideManager)
            guide.start()
        }
    }
}
