/*
 * Watches key actions, input mode changes and composing text to decide when to offer a model-name
 * entrance beside the composing view, and which sub-mode of mode type 68719476736L to use while
 * mode 34359738368L is 1. setText and onInputModeChange pass the same gates (non-empty input,
 * setting on, current package allowed by enabledPackages), then post a 300 ms debounce message to
 * the main-thread handler, whose callback calls showModelNamesPanel. The package list arrives
 * later from ModelNamesPreLoader through that handler. refresh removes the listeners that init
 * registers.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.ResourceFile
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener
import com.iflytek.inputmethod.input.process.KeyActionProcessor
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode
import com.iflytek.sdk.thread.AsyncExecutor
import java.io.File
import java.util.regex.Pattern

class ModelNamesManager(
    private val context: Context,
    private val composingViewManager: ComposingViewManagerImpl,
    private val inputData: InputData,
    val decodeService: SmartDecode,
    val inputModeManager: InputModeManager,
    private val keyActionProcessor: KeyActionProcessor
) : BaseKeyActionListener(),
    ImeLayoutContainer,
    BxEventListener,
    OnSimpleInputModeChangeListener {
    /**
     * Main-looper handler shared with ModelNamesMessageCallback and ModelNamesPreLoader; message
     * what 0 carries enabledPackages and what 1 is the debounce.
     */
    internal val handler: Handler
    internal val smartDecodeService: SmartDecode
    internal val imeCore: IImeCore
    internal val modelNamesPanel: ModelNameEntranceView
    /**
     * Null until the preloader's message arrives; a null or empty list lets every package pass.
     */
    internal var enabledPackages: List<String>? = null
    /**
     * Initialized before the init block runs, so it is already non-null when registered there.
     */
    private val configListener = ModelNamesConfigListener(this)

    /**
     * Set by keys -1007, -1357 and -1358 and cleared by the next setText, so it affects only the
     * following text update.
     */
    private var pendingModeSwitch = false
    /**
     * Last text given to setText, reused by onInputModeChange to repeat the entrance check without
     * new input.
     */
    private var currentInput: String? = null

    init {
        // Created first because ModelNamesPreLoader, started later in init, posts its result to
        // this handler.
        handler = Handler(Looper.getMainLooper(), ModelNamesMessageCallback(this))
        smartDecodeService = FIGI.getBundleContext()
            .getServiceSync(SmartDecode::class.java.name) as SmartDecode
        imeCore = FIGI.getBundleContext()
            .getServiceSync(IImeCore::class.java.name) as IImeCore
        modelNamesPanel =
            ModelNameEntranceView(context, composingViewManager, inputData, smartDecodeService)
        keyActionProcessor.addOnKeyActionListener(this)
        modelNamesPanel.setClickListener(ModelNameEntranceClickListener(this))

        inputModeManager.addSimpleInputModeChangeListener(this)
        inputData.font?.fontDrawableManager?.addOnFontTypeFaceChangeListener(this)
        // Reads the package list off the main thread; until it arrives, enabledPackages stays
        // null.
        AsyncExecutor.execute(ModelNamesPreLoader(this))
        Settings.registerDataListener(
            listOf("key_model_names_enable"),
            configListener,
        )
    }

    /**
     * Key codes not listed below do nothing, and the method returns false in every case.
     */
    override fun onKeyAction(key: KeyAction?, count: Int): Boolean {
        if (key == null) {
            return false
        }
        when (key.keyCode) {
            -2045 -> {
                // Each of the keys -2045 to -2048 sets a sub-mode and decode control, and logs
                // under its partner's code: -2045 with -2046, -2047 with -2048, and the reverse.
                inputModeManager.setInputMode(68719476736L, 2)
                decodeService.control(2)
                smartDecodeService.inputLogCtrl(
                    -2046,
                    0
                )
            }

            -2046 -> {
                inputModeManager.setInputMode(
                    68719476736L,
                    1
                )
                decodeService.control(4)
                smartDecodeService.inputLogCtrl(
                    -2045,
                    0
                )
            }

            -2047 -> {
                inputModeManager.setInputMode(68719476736L, 4)
                decodeService.control(5)
                smartDecodeService.inputLogCtrl(
                    -2048,
                    0
                )
            }

            -2048 -> {
                inputModeManager.setInputMode(68719476736L, 3)
                decodeService.control(3)
                smartDecodeService.inputLogCtrl(
                    -2047,
                    0
                )
            }

            -1010 -> {
                // Logs -1010 with 3 while mode 34359738368L is 1, otherwise with 2 or 1 following
                // mode 32L; other values of mode 32L log nothing.
                if (inputModeManager.getMode(34359738368L) == 1) {
                    smartDecodeService.inputLogCtrl(
                        -1010, 3
                    )
                } else {
                    val mode = inputModeManager.getMode(32L)
                    if (mode == 2) {
                        smartDecodeService.inputLogCtrl(
                            -1010, 2
                        )
                    } else if (mode == 1) {
                        smartDecodeService.inputLogCtrl(
                            -1010,
                            1
                        )
                    }
                }
            }

            -1007, -1357, -1358 -> {
                pendingModeSwitch = true
            }

            -2391, -2392, -2393, -2394, -1011, -1071 -> {
                val pressType: Int
                // Example: -2394 is logged as -1015 and -2391 as -1012, while -1011 and -1071 are
                // logged unchanged.
                pressType = if (-2394 == key.keyCode) {
                    -1015
                } else if (-2393 == key.keyCode) {
                    -1014
                } else if (-2391 == key.keyCode) {
                    -1012
                } else if (-2392 == key.keyCode) {
                    -1013
                } else {
                    key.keyCode
                }
                smartDecodeService.inputLogCtrl(pressType, 0)
            }

            -65 -> {
                val extra = key.extra
                // Only an Int extra equal to -1110 hides the entrance; any other or null extra
                // does nothing.
                if (extra is Int && extra == -1110) {
                    modelNamesPanel.hideEntrance()
                }
            }
        }
        return false
    }

    override fun show() {
        ModelNamesSettings.applyModelNamesSetting()
        composingViewManager.showLeftView(getContentView())
        // Drops a queued debounce so the entrance cannot reappear right after show hides it.
        handler.removeMessages(MSG_MODELNAME_DEBOUNCE)
        modelNamesPanel.hideEntrance()
    }

    override fun hide() {
        val engineFile = File(ResourceFile.getModelNamesEngineFilePath(context))
        // Re-enables dictionary type 6 only when loading was paused, the engine file exists and
        // the setting is on, clearing the paused flag before enabling.
        if (ModelNamesResourceManager.isPaused() && engineFile.exists() && Settings.isModelNamesEnable()) {
            ModelNamesResourceManager.setPaused(false)
            smartDecodeService.setEngineDictEnableByType(DECODE_TYPE_MODEL_NAMES, true)
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "start load modelNames resources")
            }
        }
    }

    /**
     * Unregisters the key, mode, typeface and settings listeners added in init; the entrance click
     * listener and the handler stay as they are.
     */
    override fun refresh() {
        inputModeManager.removeSimpleInputModeChangeListener(this)
        keyActionProcessor.removeOnKeyActionListener(this)
        inputData.font?.fontDrawableManager?.removeOnFontTypeFaceChangeListener(this)
        Settings.unregisterDataListener(configListener)
    }


    override fun onTypefaceChanged(typeface: Typeface?) {
        modelNamesPanel.setTypeface(typeface)
    }

    override fun setText(e: String?) {
        // Each call cancels the previous debounce, so text changing faster than every 300 ms shows
        // the entrance at most once, after the last change.
        handler.removeMessages(MSG_MODELNAME_DEBOUNCE)
        currentInput = e
        // Empty input or a disabled setting hides the entrance and, if mode 34359738368L is 1,
        // resets decoding with control(1) and moves the composing view back to the left.
        if (e.isNullOrEmpty() || !Settings.isModelNamesEnable()) {
            modelNamesPanel.hideEntrance()
            if (inputModeManager.getMode(34359738368L) == 1) {
                decodeService.control(1)
                modelNamesPanel.showComposingViewOnLeft()
            }
            pendingModeSwitch = false
            return
        }
        // Example: with enabledPackages ["a"] and current package "b" the same reset happens; a
        // null or empty list skips this check.
        if (!enabledPackages.isNullOrEmpty() && !enabledPackages!!.contains(
                inputData.currentEditPackageName
            )
        ) {
            modelNamesPanel.hideEntrance()
            if (inputModeManager.getMode(34359738368L) == 1) {
                decodeService.control(1)
                modelNamesPanel.showComposingViewOnLeft()
            }
            pendingModeSwitch = false
            return
        }

        //根据输入是否含中文切换型号名输入模式
        if (inputModeManager.getMode(34359738368L) == 1) {
            val isContainChinese: Boolean = containsChinese(e)
            val mode = inputModeManager.getMode(68719476736L)
            // Han characters select sub-mode 3 unless it is already 3 or 4, or also leave 4 when a
            // mode key was pressed just before; both checks use mode as read before any change.
            if (isContainChinese && (mode != 3 && mode != 4
                    || pendingModeSwitch && mode == 4)
            ) {
                inputModeManager.setInputMode(
                    68719476736L,
                    3
                )
                decodeService.control(3)
            }

            // Example: sub-mode 2, pendingModeSwitch true and input "ab" gives sub-mode 1 with
            // control(4); without the pending flag sub-mode 2 is kept.
            if (!isContainChinese && (mode != 1 && mode != 2
                    || pendingModeSwitch && mode == 2)
            ) {
                inputModeManager.setInputMode(
                    68719476736L,
                    1
                )
                decodeService.control(4)
            }
            pendingModeSwitch = false
            // In this mode the method returns before the entrance debounce, so no entrance is
            // offered.
            return
        }

        val result = inputData.decodeResult
        // Only a resultExtraInfo of 1 schedules the entrance; any other value hides it at once.
        if (result.resultExtraInfo != 1L) {
            modelNamesPanel.hideEntrance()
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_MODELNAME_DEBOUNCE), 300)
        }
        pendingModeSwitch = false
    }

    /**
     * Finds any character in U+4E00 to U+9FA5; an empty string gives false.
     */
    private fun containsChinese(source: String): Boolean {
        val regex = "[\\u4e00-\\u9fa5]"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(source)
        return matcher.find()
    }

    override fun onInputModeChange(modetype: Long, direction: Int) {
        handler.removeMessages(MSG_MODELNAME_DEBOUNCE)
        // 0x800000000L equals 34359738368L, so this fires when that mode type changes and is now
        // 0.
        if (modetype and 0x800000000L != 0L && inputModeManager.getMode(
                34359738368L
            ) == 0
        ) {
            modelNamesPanel.showComposingViewOnLeft()
        }
        // When mode type 8 changes to 0 while mode 34359738368L is 1, the composing view returns
        // to the left and decoding resets with control(1).
        if (modetype and 8L != 0L && inputModeManager.getMode(
                8L
            ) == 0
            && inputModeManager.getMode(34359738368L) == 1
        ) {
            modelNamesPanel.showComposingViewOnLeft()
            decodeService.control(1)
        }

        // Repeats setText's gates with the stored currentInput; unlike setText, a package outside
        // the list returns without hiding the entrance.
        if (inputModeManager.getMode(8L) == 0) {
            if (currentInput.isNullOrEmpty() || !Settings.isModelNamesEnable()) {
                return
            }

            if (!enabledPackages.isNullOrEmpty() && !enabledPackages!!.contains(
                    inputData.currentEditPackageName
                )
            ) {
                return
            }

            val result = inputData.decodeResult
            if (result.resultExtraInfo != 1L) {
                modelNamesPanel.hideEntrance()
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(MSG_MODELNAME_DEBOUNCE), 300)
            }
        }
    }

    override fun onDestroy() {
        modelNamesPanel.resizeViews()
    }

    override fun getRootView(): LinearLayout {
        modelNamesPanel.initLeftView()
        // Relies on initLeftView leaving a layout in place; the !! throws NullPointerException
        // otherwise.
        return modelNamesPanel.getLeftLayout()!!
    }

    override fun setListener(composingView: ComposingView) {
        modelNamesPanel.addComposingView(composingView)
    }

    /**
     * Runs from the debounce message 300 ms after the triggering change, so it checks the
     * decoder's load state and the decode result again, as either may have changed.
     */
    internal fun showModelNamesPanel() {
        if (!smartDecodeService.isNamepLoaded) {
            return
        }
        val result = inputData.decodeResult
        if (result.resultExtraInfo == 1L) {
            // Layout ID 5 never shows the entrance and also clears pendingModeSwitch.
            if (RunConfig.getLayoutID() == 5) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "not support xiaomi layout")
                }
                pendingModeSwitch = false
                return
            }
            LogAgent.collectStatLog("1855", 1)
            modelNamesPanel.showEntrance()
        }
    }

    fun getContext(): Context {
        return this.context
    }

    override fun getContentView(): LinearLayout? {
        return modelNamesPanel.getLeftLayout()
    }

    companion object {
        /**
         * Must equal MSG_MODELNAME_DEBOUNCE in ModelNamesMessageCallback, which dispatches this
         * message.
         */
        private const val MSG_MODELNAME_DEBOUNCE = 1
        private const val DECODE_TYPE_MODEL_NAMES = 6

        private const val TAG = "ModelNamesManager"
    }
}
