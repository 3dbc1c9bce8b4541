/*
 * Shows a one-time tip that lets the user turn the Hcr keyboard setting off. The tip goes into the
 * composing view when composing new-line is enabled, and through HcrMistakePopup otherwise.
 * showGuide first passes the per-lifecycle flag, the tapped-close flag and a frequency controller.
 * After a successful show it records the show, sets the lifecycle flag, logs, and posts a
 * five-second message that marks the tip closed. hideGuideView only acts after guideClosed is set,
 * either by that message or by closeHcrSetting, which runs when the tip or popup is tapped.
 * release unregisters the font listener and drops the services, after which showGuide and
 * hideGuideView return at once.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.iflytek.common.util.display.ToastUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.frequencycontrol.FrequencyController
import com.iflytek.inputmethod.common.util.kotlinext.dp
import com.iflytek.inputmethod.common.util.kotlinext.sp
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.hcr.HcrService
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingViewManager

/**
 * init registers this object as a typeface-change listener on the font manager, and release
 * unregisters it.
 */
class HcrMistakeGuide : BxEventListener{


    /**
     * Built only by createGuideView on the composing new-line path, so it stays null while the
     * popup path is in use.
     */
    private var guideText : TextView? = null

    private var guideLayout : LinearLayout? = null

    /**
     * Holds the latest typeface from onTypefaceChanged, and showGuide applies it again before each
     * show.
     */
    private var typeface: Typeface? = null

    /**
     * Gate for hideGuideView. showGuide resets it to false once its checks pass, and both the
     * timeout message and closeHcrSetting set it to true.
     */
    private var guideClosed = false

    private var inputData : InputData? = null

    private var composingViewManager: IComposingViewManager? = null

    private var inputModeManager: InputModeManager? = null

    private var inputViewParams: InputViewParams? = null

    private var hcrService: HcrService? = null

    private var pinyinCloudManager: IComposingPinyinCloudManager? = null

    private val context: Context
    private var verticalMargin: Int
    private var horizontalMargin: Int
    private val textSizePx: Int
    private var textScale: Float
    /**
     * Loaded on first use, so the animation resource is read only when a guide view is first
     * shown.
     */
    private val tipsAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.space_speech_awaken_tips_translate) }
    /**
     * Given closeHcrSetting as its callback, so closing from the popup follows the same path as
     * tapping the inline tip.
     */
    private val kbViewShowManager: HcrMistakePopup
    private val handler: Handler
    private val frequencyController: FrequencyController

    init {
        inputData = FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
        composingViewManager = FIGI.getBundleContext().getServiceSync(IComposingViewManager::class.java.name) as IComposingViewManager
        inputModeManager = FIGI.getBundleContext().getServiceSync(InputModeManager::class.java.name) as InputModeManager
        inputViewParams = FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams
        hcrService = FIGI.getBundleContext().getServiceSync(HcrService::class.java.name) as HcrService
        pinyinCloudManager = FIGI.getBundleContext().getServiceSync(IComposingPinyinCloudManager::class.java.name) as IComposingPinyinCloudManager
        context = FIGI.getBundleContext().applicationContext
        verticalMargin = 1.dp
        horizontalMargin = 6.dp
        textSizePx = 13.sp
        textScale = 1f
        kbViewShowManager = HcrMistakePopup(context, pinyinCloudManager, inputViewParams, this::closeHcrSetting)
        // Every message, whatever its what value, marks the guide closed. The view is hidden only
        // when getMode(1L shl 33) returns 0, and otherwise it stays on screen until a later
        // hideGuideView call.
        handler = Handler(Looper.getMainLooper()) {
            guideClosed = true
            if (inputModeManager?.getMode(1L shl 33) == 0) {
                hideGuideView()
            }
            true
        }
        // Built with a max count of 3 and a cool-down of 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms,
        // which is seven days. showGuide checks it with checkTime and records each successful show
        // with count.
        frequencyController = FrequencyController.Builder("hcrmistakeguide")
            .setMaxCount(3)
            .setColdDown(7 * 24 * 60 * 60 * 1000)
            .build()
        inputData?.font?.fontDrawableManager?.addOnFontTypeFaceChangeListener(this)
    }

    /**
     * The checks run in order, and any one of them returning early leaves all state unchanged: a
     * released instance or an already-shown lifecycle, a previous tap on close, then the frequency
     * limit.
     */
    fun showGuide() {
        if(inputData == null || RunConfig.isKeyboardSAHcrMistakeGuideShowInOneLifeCycle()) {
            return
        }
        if(RunConfig.isClickGuideCloseHcr()){
            return
        }
        if (!frequencyController.checkTime(System.currentTimeMillis())) {
            return
        }
        // Drops any pending timeout from an earlier show before guideClosed is reset, so an old
        // timer cannot close this new one.
        handler.removeCallbacksAndMessages(null)
        guideClosed = false
        if (Settings.isComposingNewLineEnable()) {
            if (guideLayout == null) {
                createGuideView()
            }
            typeface?.let {
                guideText?.typeface = it
            }
            // The text is resized only when the scale actually changed. A view created just above
            // already uses the previous textScale.
            if (updateTextScale()) {
                guideText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx * textScale)
            }
            val view = guideLayout!!
            // If the view is already on screen, nothing is re-added, counted or logged.
            if (!view.isShown) {
                view.startAnimation(getAnimation())
                // The count, the timer, the flag and the log happen only when addView reports
                // success.
                if (composingViewManager?.addView(view)==true) {
                    frequencyController.count(System.currentTimeMillis())
                    handler.sendEmptyMessageDelayed(0, 5000)
                    //本次生命周期内不再展示
                    RunConfig.setKeyboardSAHcrMistakeGuideShowInOneLifeCycle(true)
                    //记录引导展示次数
                    LogAgent.collectStatLog("1903", 1)
                }
            }
        } else {
            // Popup path. It uses the same bookkeeping as the inline path, done only when show()
            // returns true.
            if(kbViewShowManager.show()) {
                frequencyController.count(System.currentTimeMillis())
                handler.sendEmptyMessageDelayed(0, 5000)
                //本次生命周期内不再展示
                RunConfig.setKeyboardSAHcrMistakeGuideShowInOneLifeCycle(true)
                //记录引导展示次数
                LogAgent.collectStatLog("1903", 1)
            }
        }
    }

    /**
     * Returns early unless guideClosed is set. It picks the inline or popup path from the setting
     * as read at the time of the call.
     */
    fun hideGuideView() {
        if(inputData == null || !guideClosed) {
            return
        }
        if (Settings.isComposingNewLineEnable()) {
            val view = guideLayout
            if (view!=null&&view.isShown) {
                composingViewManager?.removeView(view)
            }
        } else {
            kbViewShowManager.dismiss()
        }
    }

    /**
     * pinyinCloudManager is not cleared here, and the popup is cleared through
     * clearKbViewShowManager.
     */
    fun release() {
        kbViewShowManager.clearKbViewShowManager()
        inputData?.font?.fontDrawableManager?.removeOnFontTypeFaceChangeListener(this)
        inputData = null
        composingViewManager = null
        inputModeManager = null
        inputViewParams = null
        hcrService = null
    }

    /**
     * A null typeface is stored but not applied, so the text view keeps whatever typeface it had
     * before.
     */
    override fun onTypefaceChanged(typeface: Typeface?) {
        this.typeface = typeface
        this.typeface?.let {
            guideText?.typeface = it
        }
    }

    private fun getAnimation(): Animation {
        return tipsAnimation
    }

    /**
     * The last four characters of the guide string get the highlight color. For a 20-character
     * string the span covers indices 16 to 20, so the string must be at least four characters
     * long.
     */
    private fun createGuideView() {
        val strGuide =
            context.resources.getString(R.string.sentence_associate_hcr_mistake_guide)
        val spannableString = SpannableString(strGuide)
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.sentence_associate_hcr_mistake_txt,
                )
            ),
            strGuide.length - 4,
            strGuide.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        val textView = TextView(context)
        val textParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textParams.rightMargin = horizontalMargin
        textParams.leftMargin = horizontalMargin
        textParams.gravity = Gravity.CENTER_VERTICAL
        textView.layoutParams = textParams
        textView.setSingleLine(true)
        // The same identification tag is set on both the text and its layout, and the layout also
        // gets the recommend and new-line strategy tags.
        textView.setTag(R.id.new_line_trans_color_identification,true)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx * textScale)
        textView.text = spannableString
        guideText = textView

        val linearLayout = LinearLayout(context)
        val rLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rLayoutParams.topMargin = verticalMargin
        rLayoutParams.bottomMargin = verticalMargin
        rLayoutParams.rightMargin = horizontalMargin
        linearLayout.layoutParams = rLayoutParams
        linearLayout.background = ContextCompat.getDrawable(linearLayout.context,
            R.drawable.bg_sa_hcr_mistake_close_guide)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.setTag(R.id.new_line_trans_color_identification,true)
        linearLayout.setTag(R.id.ai_recommend_identification,1)
        linearLayout.setTag(R.id.new_line_strategy,Priority2(Priority2.Level.HIGH_9))
        linearLayout.addView(textView)
        // Tapping the tip takes the same close path as the popup callback.
        linearLayout.setOnClickListener {
            closeHcrSetting()
        }
        guideLayout = linearLayout
    }

    /**
     * Takes the larger of scaleX and scaleY, multiplies it by 0.85 on compact devices, and resets
     * anything above 1 or at or below 0 to 1. For example, scaleX 0.9 and scaleY 1.2 give 1.2,
     * which becomes 1.02 on a compact device and is then clamped to 1. scaleX 0.8 and scaleY 0.7
     * on a compact device give 0.68. It returns whether the stored scale changed.
     */
    private fun updateTextScale(): Boolean {
        val boardData = inputData?: return false
        val lastScale = textScale
        var scale = boardData.scaleY
        if (scale <= boardData.scaleX) {
            scale = boardData.scaleX
        }
        textScale = if (DeviceCapability.isCompact()) {
            scale * 0.85f
        } else {
            scale
        }
        if (textScale > 1 || textScale <= 0) {
            textScale = 1f
        }
        return lastScale != textScale
    }

    /**
     * Cancels the timeout and sets guideClosed before hideGuideView, because otherwise that call
     * would return without hiding. RunConfig.setClickGuideCloseHcr(true) makes every later
     * showGuide return early.
     */
    private fun closeHcrSetting(){
        handler.removeCallbacksAndMessages(null)
        guideClosed = true
        //点击引导关闭后不再提示
        RunConfig.setClickGuideCloseHcr(true)
        //保存关闭配置并记录
        LogAgent.collectStatLog("1904", 1)
        Settings.setHcrKeyboardSetting(0)
        //toast提示
        ToastUtils.show(context, R.string.sentence_associate_hcr_close_toast, false)
        hideGuideView()
        //通知手写服务输入模式变化
        val gridGroup = inputViewParams?.layoutContainerGrid
        // HcrService is notified only when the layout grid is a ScrollableGridGroup and the mode
        // manager and service are still present, which means after release no notification is
        // sent.
        if (gridGroup != null && gridGroup is ScrollableGridGroup) {
            inputModeManager?.let {
                hcrService?.notifyInputModeChanged(
                    it,
                    gridGroup.anchorOffset,
                    gridGroup.scaledBounds,
                    false,
                )
            }
        }
    }

    companion object {

    }
}
