/*
 * Decides whether a space-key breathing guide, whose view repeats 3 times, may appear. start
 * builds the guide and calls startGuide, and the guide declares event type 2 as its only supported
 * event. shouldShow runs its gates in order and returns false at the first that fails.
 * onShownChanged(true) records the time in a lazily built frequency controller that the last gate
 * consults. The services and the theme id list are fetched on first use.
 */
package app

import android.text.TextUtils
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.depend.account.UserUtils
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.config.settings.XiaomiThemeIDUtils
import com.iflytek.inputmethod.depend.guide.GuideEvent
import com.iflytek.inputmethod.depend.guide.IGuideManager
import com.iflytek.inputmethod.depend.guide.IGuideViewCreator
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputMode

/**
 * 空格呼吸灯引导
 *
 */
class SpaceKeyBreathGuide(mGuidManager: IGuideManager) : GuideBase(mGuidManager) {

    companion object {

        @JvmStatic
        fun start(guidManager: IGuideManager) {
            val guide = SpaceKeyBreathGuide(guidManager)
            guide.startGuide()
        }

    }

    /**
     * Counted in onShownChanged(true) and checked last in shouldShow.
     */
    private val frequencyController: FrequencyController by lazy {
        SpaceKeyBreathGuideFrequency.createFrequencyController()
    }
    private val themeIds: Array<String> by lazy {
        SupportedThemeIds.getThemeIds()
    }
    private val inputData: InputData by lazy {
        FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
    }
    private val inputMode: InputMode by lazy {
        FIGI.getBundleContext().getServiceSync(InputMode::class.java.name) as InputMode
    }

    override fun getViewCreator(): IGuideViewCreator? {
        return createViewCreator()
    }

    override fun createViewCreator(): SpaceKeyBreathGuideView {
        return SpaceKeyBreathGuideView(guideManager = guideManager, repeatCount = 3)
    }

    override fun getGuideInfo(): GuideInfo {
        return GuideInfo(67, "space_key_breath_guide")
    }

    override fun onShownChanged(shown: Boolean) {
        if (shown) {
            frequencyController.count(System.currentTimeMillis())
        }
    }

    override fun getSupportEvents(): IntArray {
        return intArrayOf(2)
    }

    /**
     * The gates require space speech mode 1, a new user by uid, no floating or game keyboard, one
     * of two packages, layout 0 or 1, and a listed theme. The frequency check runs only after
     * every other gate has passed.
     */
    override fun shouldShow(event: GuideEvent?): Boolean {
        if (Settings.getSpaceSpeechMode() != 1) {
            return false
        }
        //针对用户群体的限制
        if (!UserUtils.isNewUserByUid(15F, true)) {
            return false
        }
        //当前是非悬浮键盘非游戏键盘状态
        if (DeviceCapability.isFloatingOrGameKeyboard()) {
            // The reason is logged only when debug logging is on.
            if (Logging.isDebugLogging()) {
                Logging.d("SpaceKeyBreathGuide", "当前处于悬浮键盘或游戏键盘状态")
            }
            return false
        }
        /*
         * 1 当前使用的输入法皮肤在主题 id 列表里
         * 2 输入编辑区是如下指定 app
         */
        val packageName = inputData.currentEditPackageName
        // Only these two exact package names pass; a null package name matches neither.
        if (!TextUtils.equals(packageName, "com.tencent.mobileqq") && !TextUtils.equals(packageName, "com.tencent.mm")) {
            return false
        }
        // Layouts 0 and 1 continue; any other value refuses.
        when(inputMode.layout) {
            0,
            1 -> { }
            else -> { return false }
        }
        val themeId = XiaomiThemeIDUtils.getInstance().themeId
        // The list is loaded once from SupportedThemeIds and then kept.
        if (!themeIds.contains(themeId)) {
            return false
        }
        if (!frequencyController.checkTime(System.currentTimeMillis())) {
            return false
        }
        return true
    }

    override fun getGuidePriority(): Int {
        return -1
    }

}
