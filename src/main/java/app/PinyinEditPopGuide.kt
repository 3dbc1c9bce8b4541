/*
 * Shows a one-time hint bubble above the composing text for new users, driven by a key listener
 * and guide events. showIfNeeded registers the guide only for eligible users. Construction
 * attaches a key listener, which sets keyTriggered. Each event 12 then passes the composing text
 * and view to updateComposingText, which checks the flag, clears it and either returns true or
 * moves a bubble that is already showing. GuideCreator builds the bubble, which takes no touches,
 * places it with calculatePosition and schedules a 3000 ms timeout. The shown state is saved in
 * RunConfig, so later eligibility checks fail.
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
import com.iflytek.inputmethod.common.view.drawable.PopDrawable
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.account.UserUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.process.KeyActionProcessor

/**
 * 拼音编辑模式引导
 * 仅对新用户，用户在开始输入并点击拼音编辑时引导
 * 气泡不可点击，3秒自动消失
 */
class PinyinEditPopGuide(guidManager: IGuideManager) : GuideBase(guidManager) {

    companion object {
        /**
         * RunConfig flag checked before registering and on every event while no bubble is visible;
         * set when the guide is shown or on event 13.
         */
        private const val KEY_PINYIN_EDIT_POP_GUIDE = "key_pinyin_edit_pop_guide_shown"

        @JvmStatic
        fun showIfNeeded(guidManager: IGuideManager) {
            if (UserUtils.isNewUserByUid(1f, true) &&
                !RunConfig.getBoolean(KEY_PINYIN_EDIT_POP_GUIDE, false)) {
                PinyinEditPopGuide(guidManager).register()
            }
        }
    }

    /**
     * Fetched synchronously from the FIGI bundle context and cast to KeyActionProcessor on first
     * access.
     */
    private val keyActionProcessorLazy = lazy {
        FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor
    }
    private val keyActionProcessor by keyActionProcessorLazy

    /**
     * One listener instance, so the removeOnKeyActionListener call in handleGuideEvent removes the
     * same object that init added.
     */
    private val keyListenerLazy = lazy { PinyinEditKeyListener(this) }
    private val keyListener by keyListenerLazy

    internal var keyTriggered = false
    /**
     * Last composing text seen; updateComposingText compares its length with the new text to
     * detect shrinking.
     */
    private var previousText: String? = null
    private var composingView: ComposingView? = null
    private var guideCreator: GuideCreator? = null

    init {
        // Reading keyActionProcessor here forces the lazy service lookup at construction time.
        keyActionProcessor.addOnKeyActionListener(keyListener)
    }

    override fun createViewCreator(): IGuideViewCreator {
        return createGuideCreator()
    }

    override fun getGuideInfo(): GuideInfo {
        return GuideInfo(71, "pinyin_edit_pop_guide")
    }

    fun createGuideCreator(): GuideCreator {
        // Kept so that updates and events can reach the popup; dismissGuide and a failed show
        // reset it to null.
        return GuideCreator(mGuideManager).also { guideCreator = it }
    }

    fun updateComposingText(updateWindow: Boolean, text: String?, composingView: ComposingView?): Boolean {
        // Without a key trigger only the text is recorded, so only the first update after the key
        // is examined.
        if (!keyTriggered) {
            previousText = text
            return false
        }

        this.composingView = composingView

        // A null text or no window update dismisses the bubble and resets the tracking state.
        if (!updateWindow || text == null) {
            guideCreator?.dismiss()
            previousText = text
            keyTriggered = false
            return false
        }

        val prevLen = previousText?.length ?: 0
        val currLen = text.length
        // Apostrophes are stripped before counting, so separators do not count toward the
        // 5-character minimum.
        val originLen = text.replace("'", "").length

        // Example: previous "ni'hao'ma" (9) and current "ni'hao'm" (8) gives originLen 6, so this
        // returns true when no bubble is showing. That true path leaves previousText and
        // keyTriggered unchanged.
        if (prevLen > currLen && originLen >= 5) {
            // 文本变短且去掉分隔符后仍不少于5个字符
            return if (guideCreator?.popupWindow?.isShowing != true) {
                true // 气泡未显示
            } else {
                val position = guideCreator?.popupWindow?.let { w ->
                    guideCreator?.calculatePosition(w.contentView)
                }
                // Falls back to 0,0 when no position could be computed.
                guideCreator?.popupWindow?.update(position?.get(0) ?: 0, position?.get(1) ?: 0, -2, -2)
                previousText = text
                keyTriggered = false
                false
            }
        } else if (currLen >= 2) {
            // 更新气泡位置
            guideCreator?.let { creator ->
                creator.popupWindow?.let { w ->
                    if (w.isShowing) {
                        // Text of at least 2 characters only moves an already visible bubble; it
                        // never shows a new one.
                        val position = creator.calculatePosition(w.contentView)
                        creator.popupWindow?.update(position[0], position[1], -2, -2)
                    }
                }
            }
        }

        // Common exit: remember the text and consume the trigger.
        previousText = text
        keyTriggered = false
        return false
    }

    override fun onGuideShown(shown: Boolean) {
        if (shown) {
            // Persisted only for a successful show, so a failed show leaves the guide eligible.
            RunConfig.setBoolean(KEY_PINYIN_EDIT_POP_GUIDE, true)
        }
    }

    override fun getEventTypes(): IntArray {
        // The only event types this guide subscribes to.
        return intArrayOf(12, 13, 14)
    }

    override fun handleGuideEvent(event: GuideEvent?): Boolean {
        // 检查气泡是否已显示，或用户不符合条件或已显示过
        val window = guideCreator?.popupWindow
        // Eligibility is rechecked only while no bubble is visible, so a showing bubble can still
        // be moved or dismissed.
        if (window == null || !window.isShowing) {
            if (!UserUtils.isNewUserByUid(1f, true) ||
                RunConfig.getBoolean(KEY_PINYIN_EDIT_POP_GUIDE, false)) {
                // Detaches the key listener before unregistering, so the processor no longer calls
                // into this guide.
                keyActionProcessor.removeOnKeyActionListener(keyListener)
                unregister()
                return false
            }
        }

        when {
            event?.type == 12 -> {
                // args must be a list of [text, composing view]; any other args fall through to
                // return false.
                if (event.args is MutableList<*>) {
                    val args = event.args as MutableList<*>
                    return updateComposingText(
                        true,
                        args[0] as String?,
                        args[1] as ComposingView?
                    )
                }
            }
            event?.type == 13 -> {
                // Event 13 marks the guide as seen and dismisses the bubble; event 14 only
                // dismisses it.
                RunConfig.setBoolean(KEY_PINYIN_EDIT_POP_GUIDE, true)
                guideCreator?.dismiss()
                return false
            }
            event?.type == 14 -> {
                guideCreator?.dismiss()
                return false
            }
        }
        return false
    }

    override fun getPriority(): Int = 0

    /**
     * 创建引导气泡
     */
    inner class GuideCreator(private var guidManager: IGuideManager) : GuideViewBase(guidManager) {

        override fun createContentView(): View {
            return TextView(mContext).apply {
                text = context.getString(R.string.click_edit_pinyin_tip)
                // 12 dp is converted to pixels, and the size is set in pixel units to match.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.convertDipOrPx(mContext, 12).toFloat())
                setTextColor(ContextCompat.getColor(mContext, R.color.pop_tips_color))
                gravity = Gravity.CENTER
            }
        }

        override fun setupPopupWindow(popupWindow: PopupWindow) {
            super.setupPopupWindow(popupWindow)
            // No focus and no touch handling, so the bubble cannot be clicked; the null background
            // leaves the PopDrawable from calculatePosition as its look.
            popupWindow.isFocusable = false
            popupWindow.isTouchable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(null)
        }

        override fun showGuide(
            guideManager: IGuideManager,
            inputViewManager: InputViewParams,
            popupManager: IPopupManager,
            popupWindow: PopupWindow,
            bundle: Bundle?
        ): Boolean {
            // calculatePosition dereferences composingView, so the bubble cannot be shown without
            // it.
            if (composingView == null) {
                return false
            }

            val position = calculatePosition(mContentView)
            if (!popupManager.showAtLocation(popupWindow, Gravity.LEFT or Gravity.TOP, position[0], position[1])) {
                // Clears the outer reference when the popup manager refuses to show the bubble.
                guideCreator = null
                return false
            }

            // 3秒后自动消失
            mHandler.removeMessages(3)
            // Earlier pending message 3 is removed first, so only one delayed message stays queued
            // and the delay restarts.
            mHandler.sendEmptyMessageDelayed(3, 3000)
            return true
        }

        override fun dismissGuide() {
            super.dismissGuide()
            // Cancels the pending timeout and drops the reference, so later updates see no popup.
            mHandler.removeMessages(3)
            guideCreator = null
        }

        /**
         * 计算气泡位置
         * 气泡居中显示在compose view上方
         */
        fun calculatePosition(view: View): IntArray {
            // Reuses an existing PopDrawable background, otherwise creates one and installs it on
            // the view.
            val drawable: PopDrawable = view.background as? PopDrawable
                ?: PopDrawable.create(mContext).also { view.setBackgroundDrawable(it) }

            // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth and measuredHeight are the
            // view's natural size.
            view.measure(0, 0)
            val margin = 1
            val padding = ConvertUtils.convertDipOrPx(mContext, margin)

            val composingSize = composingView!!.getComposingViewSize()
            val viewMeasuredWidth = view.measuredWidth
            // Example: composing width 300 and bubble 200 give xOffset 50; a 20 px arrow gives
            // arrowOffset 140 - 50 = 90, which is the composing centre. A wider bubble makes
            // xOffset negative, so it shifts by the 1 dp padding instead.
            val xOffset = (composingSize[0] - viewMeasuredWidth) shr 1
            val arrowWidth = drawable.getArrowWidth()
            var arrowOffset = (composingSize[0] - arrowWidth) shr 1

            // Adjusts getBaseLocation's array in place.
            val position = getBaseLocation()
            if (xOffset < 0) {
                position[0] = position[0] + padding
                arrowOffset -= padding
            } else {
                position[0] = position[0] + xOffset
                arrowOffset -= xOffset
            }

            drawable.setArrowLoc(Gravity.BOTTOM or Gravity.LEFT, arrowOffset)

            // Lifts the bubble by its own height plus the composing height, and also by the
            // candidate height when candidates are shown.
            position[1] = if (!SceneSearchAdviceManager.isCandidateShown()) {
                position[1] - (view.measuredHeight + composingSize[1])
            } else {
                position[1] - (view.measuredHeight + composingSize[1] + mInputViewParams.candidateHeight)
            }

            return position
        }

        override fun getGuideId(): Int {
            // Matches the id 71 given in getGuideInfo.
            return 71
        }
    }
}
