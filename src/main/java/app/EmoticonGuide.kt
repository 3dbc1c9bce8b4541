/*
 * Decides whether an animated emoticon popup may appear for event type 2, then places that popup
 * above a candidate grid. canShowGuide rules out elderly mode, a closed BLC switch, any resized or
 * offset keyboard and a missing custom candidate. It then leaves the decision to a frequency
 * controller, which pauses the guide after a counted start. onShown records counted shows and sets
 * isShown, and canShowGuide clears isShown at its start. EmoticonGuideView builds a random Lottie
 * animation and registers a key listener while the popup is up. Any key or the end of the
 * animation dismisses the popup.
 */
package app

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.airbnb.lottie.LottieAnimationView
import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.time.TimeUtils
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.common.util.kotlinext.getDp
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.common.view.widget.Grid
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.service.data.IImeData

/**
 * Emoticon guide.
 *
 */
class EmoticonGuide(guideManager: IGuideManager?) : GuideBase(guideManager) {

    companion object {
        private const val TAG = "CandEmoticonGuide"
    }

    /**
     * Holds the show history under a fixed key; canShowGuide reads its start time, resets it and
     * asks checkTime, and onShown counts into it.
     */
    private val frequencyController: FrequencyController = FrequencyController.Builder("cand_emoticon_guide")
        .addDayIntervalCount(1)
        .build()
    /**
     * Resolved on first use through ImeDataProvider, so the service lookup happens only once
     * canShowGuide reaches the custom candidate check.
     */
    private val imeData: IImeData by lazy(ImeDataProvider)

    /**
     * True only after a counted show; every canShowGuide call sets it back to false before any
     * check.
     */
    var isShown: Boolean = false
        private set

    override fun createInfo(): GuideInfo {
        val ret = GuideInfo(70, "emoticon")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            ret.isLegacyOnly = true
        }
        return ret
    }

    override fun getTriggerConfig(): DefaultGuideStrategy {
        val ret = super.getTriggerConfig()
        // Triggering is limited to the single package name set here.
        ret.packageNames = arrayOf("com.tencent.mobileqq")
        return ret
    }

    override fun getEventTypes() = intArrayOf(2)

    override fun canShowGuide(event: GuideEvent?): Boolean {
        isShown = false

        if (Settings.isElderlyModeType()) return false

        // Any value other than 1 blocks the guide.
        if (BlcConfig.getConfigValue("010322") != 1) {
            if (Logging.isDebugLogging()) Logging.d(TAG, "can not show for blc config is closed")
            return false
        }

        // Only a standard layout qualifies: not a special device, no magic or game voice keyboard,
        // both scales exactly 1 and no positive offsets, in portrait and landscape alike.
        if (!DeviceCapability.isSpecialDevice()
            && !Settings.isMagicKeyboardOn() && !Settings.isGameVoiceKeyboardOn()
            && Settings.getPortKeyboardWidth() == 1f && Settings.getPortKeyboardHeightScale() == 1f
            && Settings.getPortKeyboardWidthXOffset() <= 0 && Settings.getPortKeyboardHeightYOffset() <= 0
            && Settings.getLandKeyboardWidth() == 1f && Settings.getLandKeyboardHeightScale() == 1f
            && Settings.getLandKeyboardWidthXOffset() <= 0 && Settings.getLandKeyboardHeightYOffset() <= 0
        ) {
            // The guide needs the custom candidate with id -1049 to be valid.
            if (!imeData.customCand.isValidCustom(-1049)) {
                if (Logging.isDebugLogging()) Logging.d(TAG, "expression icon not exist!")
                return false
            }

            val firstCountTime: Long = frequencyController.getStartTime()
            val currentTime = System.currentTimeMillis()
            val dayIntervalCount: Long = 3
            // Example: counting started at T gives pauseStartTime = T + 3 * 86,400,000 = T +
            // 259,200,000 ms.
            val pauseStartTime = firstCountTime + dayIntervalCount * 24 * 60 * 60 * 1000
            if (pauseStartTime in 1 until currentTime) {
                // Blocks for 5 days from the pause start, so from day 3 to day 8 after T.
                if (currentTime < pauseStartTime + 5 * 24 * 60 * 60 * 1000L) return false
                // Restart counting only if no emoticon was committed in the last 3 days
                val commitDay: Int = RunConfig.getInt("emoticon_commit_date", 0)
                val days = TimeUtils.getNaturalDaysInterval(0, currentTime)
                // Fewer than 3 days between today's day count and the stored commit day keeps the
                // guide paused.
                if (days - commitDay < dayIntervalCount) return false

                // Clears the controller's history before checkTime is asked about the current
                // time.
                frequencyController.reset()
                if (Logging.isDebugLogging()) Logging.d(TAG, "restart frequency controller!")
            }
            // Outside the pause window, the controller's own interval rule decides.
            return frequencyController.checkTime(currentTime)
        }
        if (Logging.isDebugLogging()) Logging.d(TAG, "can not show for not normal mode")
        return false
    }

    /**
     * Each call builds a fresh view creator bound to the inherited guide manager.
     */
    override fun createViewCreator(): IGuideViewCreator = EmoticonGuideView(mGuideManager)

    /**
     * Only counted shows update the controller, set isShown and send the op log; uncounted shows
     * change nothing.
     */
    override fun onShown(needCount: Boolean) {
        if (needCount) {
            val currentTime = System.currentTimeMillis()
            frequencyController.count(currentTime)
            isShown = true
            LogAgent.collectOpLog("FT36040")
        }
    }

    override fun getPopupType() = -2

    override fun getPriority() = 200

    /**
     * Hides through the base class; isShown keeps its value.
     */
    fun resetGuide() {
        hideGuide()
    }

    /**
     * animationView is set in createContentView; if showPopup runs before it, the null-safe call
     * skips playing.
     */
    internal class EmoticonGuideView(guideManager: IGuideManager) : GuideViewBase(guideManager) {
        private var animationView: LottieAnimationView? = null
        /**
         * Created once and reused, so onHide removes the same instance that showPopup added.
         */
        private val keyListener: KeyListener by lazy(KeyListenerProvider(this))

        override fun createContentView(): View {
            val ret = LottieAnimationView(context)
            ret.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Picks one of three animations at random each time the content is built.
            val anim = listOf("bubble_hi", "bubble_paomeiyan", "bubble_surprised").random()
            ret.imageAssetsFolder = "toolbar_emoticon_anim/images"
            ret.setAnimation("toolbar_emoticon_anim/$anim.json")
            ret.addAnimatorListener(ClickAnimationListener(this))

            animationView = ret

            return ret
        }

        override fun showPopup(
            guideManager: IGuideManager?,
            inputViewParams: InputViewParams,
            popupManager: IPopupManager,
            popupWindow: PopupWindow,
            extra: Bundle?
        ): Boolean {
            // offsets[1] is added to y below; a zero value cancels the popup.
            val offsets = getOffsets()
            if (offsets[1] == 0) return false

            // The popup anchors to the visible grid with id 4003; without it nothing is shown.
            val target: Grid? = inputViewParams.findVisibleViewById(4003)
            if (target != null) {
                popupWindow.width = getDp(96)
                popupWindow.height = getDp(93)
                popupWindow.isTouchable = false
                // Not touchable or focusable, so input keeps going to the keyboard underneath.
                popupWindow.isFocusable = false
                popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED

                // Centers on the grid: width 200 at left 40 with a popup width of 96 gives x =
                // (200 - 96) / 2 + 40 = 92.
                val x = (target.width - popupWindow.width) / 2 + target.left
                // The popup's bottom sits 9 dp above the grid's bottom: bottom 300, 9 dp as 9 px,
                // height 93 and offset 20 give y = 300 - 9 - 93 + 20 = 218.
                val y = target.bottom - getDp(9) - popupWindow.height +
                        offsets[1]

                animationView?.playAnimation()
                val ret = popupManager.showAtLocation(popupWindow, Gravity.TOP or Gravity.LEFT, x, y)
                // The listener is added only on a successful show; a failed show runs onHide to
                // stop the animation and remove the listener.
                if (ret) {
                    keyActionProcessor.addOnKeyActionListener(keyListener)
                } else {
                    onHide()
                }
                return ret
            }
            return false
        }

        /**
         * Runs the base hide first, then stops the animation and removes the key listener.
         */
        override fun onHide() {
            super.onHide()
            animationView?.cancelAnimation()
            keyActionProcessor.removeOnKeyActionListener(keyListener)
        }

        /**
         * Same id as the GuideInfo from createInfo.
         */
        override fun getGuideId() = 70
    }
}
