/*
 * Drives sentence association for the input method. When a sentence-break mark is committed, it
 * takes the text after the last break and, if the trigger-word automaton contains it, asks the
 * smart decoder for associated sentences. One shared instance comes from getInstance. Start
 * registers it as a key, input-data and input-mode listener, prepare or activate then loads the
 * cache and trigger words, and release undoes all of this and drops the instance. On a cache miss
 * the input waits in pendingText, and the next matching input-data change saves the decoder's
 * candidates under it, so triggerAssociate can later replay them from the cache.
 */
package app

import android.text.TextUtils
import android.view.WindowManager
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.depend.ab.AbTestManager
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.dfa.DFA
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.input.data.InputDataManager
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.process.KeyActionProcessor
import com.iflytek.inputmethod.smart.api.decoder.SentenceAssociate
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode
import com.iflytek.sdk.thread.AsyncExecutor
import java.io.File

class SentenceAssociateManager private constructor() : NoOpKeyActionListener(), HcrInputListener,
    com.iflytek.inputmethod.input.process.OnKeyActionListener {
    /**
     * Sentence-break marks. The two-character "……" entry only matters to lastIndexOf in
     * trimToBreak, because the trailing-mark loop compares single characters and strips ellipses
     * through the one-character "…" entry.
     */
    private val punctuations = arrayOf("，", "。", "？", "！", "……", "…")
    /**
     * Set by start and cleared by release; most entry points return early while it is false.
     */
    internal var started = false
    /**
     * Volatile so a change made on one thread is seen by other threads reading it.
     */
    @Volatile
    private var active = false
    private var backspaced = false
    private var cache: SentenceAssociateCache? = null
    /**
     * Working text for one trigger; trimToBreak narrows it in place and triggerAssociate reads the
     * result.
     */
    private var currentInput: String? = null

    /**
     * Built on first use, which happens only when the -1096 key opens the setting dialog.
     */
    private val dialog: SentenceAssociateSettingDialog? by lazy {
        SettingDialogProvider(this).createSettingDialog()
    }
    internal val inputViewParams = FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name)
        as InputViewParams
    private var inputDataManager = FIGI.getBundleContext().getServiceSync(InputDataManager::class.java.name)
        as InputDataManager?
    private var inputModeManager = FIGI.getBundleContext().getServiceSync(InputModeManager::class.java.name)
        as InputModeManager?
    private var keyActionProcessor = FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.name)
        as KeyActionProcessor?
    private var lastText: String? = null
    private var smartDecode = FIGI.getBundleContext().getServiceSync(SmartDecode::class.java.name)
        as SmartDecode?
    private val responseHandler: SentenceAssociateDownloadHelper by lazy {
        ResourceLoaderProvider(this).createLoader()
    }
    private var imeCore = FIGI.getBundleContext().getServiceSync(IImeCore::class.java.name)
        as IImeCore?
    private var pendingText: String? = null
    private val state = HcrMistakeGuide()
    /**
     * Built lazily; deactivate clears it and activate refills it through SentenceTreeBuilder.
     */
    internal val triggerWords: DFA<Char> by lazy { DfaFactory.createDfa() }
    fun getState(): HcrMistakeGuide = state

    /**
     * Must run before activate, canAssociate and the listener callbacks do anything, since they
     * all check started. The cache is created here so that a later activate can reload it.
     */
    fun start() {
        cache = SentenceAssociateCache()
        keyActionProcessor?.addOnKeyActionListener(this)
        inputDataManager?.addOnInputDataChangeListener(137438953472L, this)
        inputModeManager?.addSimpleInputModeChangeListener(this)
        started = true
    }

    /**
     * Resets the per-lifecycle counters first. Without privacy authorization the feature is turned
     * off. With it, a missing trigger file starts a resource request when the remote config is
     * open, and an existing file activates only when the user setting and the editor allow it.
     */
    fun prepare() {
        RunConfig.setKeyboardHcrChooseTimes(0)
        RunConfig.setKeyboardSAHcrMistakeTimes(0)
        RunConfig.setKeyboardSAHcrMistakeGuideShowInOneLifeCycle(false)
        if (AssistSettings.isPrivacyAuthorized()) {
            val sentenceAssociateOpen = BlcConfig.isSentenceAssociateOpen()
            val sentenceAssociateEnable = Settings.isSentenceAssociateEnable()
            val triggerFile = File(RunConfig.getSentenceAssociateTriggerWordFilePath())
            if (!triggerFile.exists() && sentenceAssociateOpen) {
                // No trigger word file yet: request the resource
                responseHandler.handleResponse(null)
            } else if (triggerFile.exists() && sentenceAssociateEnable && canAssociate()) {
                activate()
            }
        } else {
            deactivate()
        }
    }

    /**
     * Stored as empty, so the next triggerFromLast finds nothing usable unless a selection change
     * refills it first.
     */
    fun clearLastText() {
        lastText = ""
    }

    /**
     * Turns on the 8589934592 mode, sets the 17179869184 mode from the icon setting, and sets the
     * 2048 mode to 0 when unfolding is enabled; onComposingEnd reverses these.
     */
    override fun onComposingStart() {
        inputModeManager?.setInputMode(8589934592L, 1)
        if (Settings.isSentenceAssociateIconShow()) {
            inputModeManager?.setInputMode(17179869184L, 1)
        } else {
            inputModeManager?.setInputMode(17179869184L, 0)
        }
        if (Settings.isAssociativeWordUnfoldEnable()) {
            inputModeManager?.setInputMode(2048L, 0)
        }
        LogAgent.collectStatLog("1850", 1)
        if (isIconAbTestOn()) {
            LogAgent.collectAbTestOpLog("ab04201", null)
        }
    }

    override fun onComposingEnd() {
        inputModeManager?.setInputMode(8589934592L, 0)
        inputModeManager?.setInputMode(17179869184L, 0)
        if (Settings.isAssociativeWordUnfoldEnable()) {
            inputModeManager?.setInputMode(2048L, 1)
        }
    }

    override fun onInputDataChanged(type: Long, data: Any?) {
        if (!started) {
            return
        }
        // Runs only for the 137438953472 flag registered in start, and only while a cache miss is
        // waiting. Candidates are joined in index order, so words "A","B" with codes "a","b" are
        // saved as "A||B" and "a||b", the form triggerAssociate splits back.
        if (FlagUtils.hasFlag(type, 137438953472L) && !TextUtils.isEmpty(pendingText)) {
            val result = smartDecode!!.smartDecodeResult
            val contentReader = CandidateWordReader(result)
            val codeReader = CandidateCodeReader(result)
            val words = (0 until result.candidateWordCount)
                .joinToString("||") { contentReader.getWordAt(it)!! }
            val codes = (0 until result.candidateWordCount)
                .joinToString("||") { codeReader.getCodeAt(it)!! }
            cache?.saveAssociate(codes, pendingText!!, words)
            pendingText = null
        }
    }

    override fun onInputModeChange(type: Long, direction: Int) {
        // Hides the guide once the 8589934592 mode changes and reads back as 0.
        if ((type and 8589934592L) != 0L) {
            inputModeManager?.let {
                if (it.getMode(8589934592L) == 0) {
                    state.hideGuideView()
                }
            }
        }
    }

    /**
     * True only when the decode result carries the 0x400000 type bit and the text is exactly one
     * of the sentence-break marks.
     */
    override fun onSmartDecode(decode: SmartDecode?, text: String?): Boolean {
        if (decode != null && !TextUtils.isEmpty(text)) {
            val result = decode.smartDecodeResult
            return result != null &&
                (result.resultType and 0x400000) > 0 &&
                punctuations.contains(text)
        }
        return false
    }

    /**
     * Never claims a key: every path returns false.
     */
    override fun onKeyAction(keyAction: KeyAction?, flag: Int): Boolean {
        if (!started) {
            return false
        }
        val legacyKeyCode = keyAction?.keyCode
        // These three key codes only set backspaced.
        if (legacyKeyCode != null &&
            (legacyKeyCode == -1007 ||
                legacyKeyCode == -1357 ||
                legacyKeyCode == -1358)) {
            backspaced = true
        } else if (legacyKeyCode == -1096 && Settings.isSentenceAssociateEnable()) {
            val modeManager = inputModeManager
            // The dialog opens only while the 8589934592 mode is 1. Its switch mirrors the current
            // setting, and the first showing is recorded in RunConfig.
            if (modeManager != null && modeManager.getMode(8589934592L) == 1) {
                (FIGI.getBundleContext().getServiceSync(IImeShow::class.java.name) as IImeShow)
                    .showDialog(dialog, false)
                // Full-size window that can take focus
                dialog?.window?.let {
                    it.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                    it.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                    it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
                dialog?.getSwitchView()?.isSelected = Settings.isSentenceAssociateEnable()
                if (!RunConfig.getBoolean("key_dialog_sentence_associate_showed", false)) {
                    RunConfig.setBoolean("key_dialog_sentence_associate_showed", true)
                }
                LogAgent.collectStatLog("1892", 1)
            }
        }
        val actionType = keyAction?.actionType
        // Runs for action types 6 and 0 whose text is a sentence-break mark. The editor text is
        // trimmed with its trailing marks kept, and association needs a non-empty commit text and
        // a trimmed input of 2 to 15 characters. For example, "你好" with length 2 passes, while a
        // 16-character input does not.
        if (actionType == 6 || actionType == 0) {
            if (!punctuations.contains(keyAction!!.text)) {
                return false
            }
            currentInput = imeCore?.getInputConnectionService()?.dataService?.getText()
            val commitText = imeCore?.getCommitTextByCheck(0)
            if (commitText == null || commitText.isEmpty()) {
                return false
            }
            if (trimToBreak(true)) {
                return false
            }
            if (Settings.isSentenceAssociateEnable() &&
                active &&
                canAssociate() &&
                !TextUtils.isEmpty(currentInput) &&
                currentInput!!.length >= 2 &&
                currentInput!!.length <= 15) {
                triggerAssociate()
            }
        }
        return false
    }

    override fun onSelectionChanged(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int
    ) {
        // Keeps the latest non-empty editor text in lastText for triggerFromLast; when the feature
        // is off or inactive, it only clears backspaced.
        if (Settings.isSentenceAssociateEnable() && active && started) {
            val content = imeCore?.getInputConnectionService()?.dataService?.getText()
            if (!TextUtils.isEmpty(content)) {
                lastText = content
            }
        } else {
            backspaced = false
        }
    }

    /**
     * Replays association on lastText. Here trimToBreak first strips trailing marks, so "天气好。"
     * becomes "天气好", which has no mark left and goes through the filter whole. backspaced is
     * cleared on every path.
     */
    fun triggerFromLast() {
        if (Settings.isSentenceAssociateEnable() && active && started) {
            currentInput = lastText
            if (trimToBreak(false)) {
                backspaced = false
                return
            }
            if (!TextUtils.isEmpty(currentInput) &&
                currentInput!!.length >= 2 &&
                currentInput!!.length <= 15) {
                triggerAssociate()
            }
            backspaced = false
        } else {
            backspaced = false
        }
    }

    fun resetDecoder() {
        // Resets the decoder only when its current result carries the 0x400000 type bit, the same
        // bit onSmartDecode checks.
        if (Settings.isSentenceAssociateEnable()) {
            smartDecode?.let {
                val result = it.smartDecodeResult
                val triggerValue =
                    result?.resultType?.and(0x400000) ?: 0
                if (triggerValue > 0) {
                    it.reset()
                }
            }
        }
    }

    fun activate() {
        // Does nothing unless started and not yet active, and stays inactive when the trigger file
        // is missing. active turns true right away while the trigger words are built on another
        // thread, so an early trigger can run before triggerWords is filled.
        if (!active && started) {
            val triggerFile = File(RunConfig.getSentenceAssociateTriggerWordFilePath())
            if (!triggerFile.exists()) {
                return
            }
            cache?.reload()
            loadTriggerWords(triggerFile)
            active = true
        }
    }

    fun deactivate() {
        // Empties the cache and the trigger words; activate restores both.
        if (active && started) {
            cache?.clearCache()
            active = false
            triggerWords.clear()
        }
    }

    fun release() {
        // Deactivates first, while started and the services are still set, then unregisters the
        // listeners from start and drops the shared instance. The next getInstance therefore
        // builds a fresh manager that needs start again.
        deactivate()
        state.release()
        inputModeManager?.removeSimpleInputModeChangeListener(this)
        keyActionProcessor?.removeOnKeyActionListener(this)
        inputDataManager?.removeOnInputDataChangeListener(this)
        inputModeManager = null
        keyActionProcessor = null
        inputDataManager = null
        smartDecode = null
        imeCore = null
        cache = null
        started = false
        instance = null
    }

    /**
     * Cuts [currentInput] down to the text after the last sentence break.
     * Returns true when nothing usable is left.
     */
    private fun trimToBreak(remove: Boolean): Boolean {
        var willBeReady = false
        if (!remove) {
            // Only when remove is false: trailing marks are dropped one character at a time.
            while (!TextUtils.isEmpty(currentInput) &&
                currentInput!![currentInput!!.length - 1].toString() in punctuations) {
                currentInput = currentInput!!.substring(0, currentInput!!.length - 1)
            }
        }
        if (currentInput.isNullOrEmpty()) {
            willBeReady = true
        } else {
            // pos takes the largest last index over all marks. For "a，b。c" the marks sit at 1 and
            // 3, so the cut starts at 3, and the mark itself stays in the substring passed to
            // ChineseCharFilter.extractChinese.
            var pos = -1
            punctuations.forEach { p ->
                val targetPos = currentInput?.lastIndexOf(p) ?: -1
                if (pos < targetPos) {
                    pos = targetPos
                }
            }
            if (pos >= 0) {
                val sub = currentInput?.substring(pos)
                val input = ChineseCharFilter.extractChinese(sub)
                if (TextUtils.isEmpty(input)) {
                    willBeReady = true
                } else {
                    currentInput = input
                }
            } else {
                // With no mark, the whole input goes through the filter, and an empty or null
                // result counts as nothing usable.
                currentInput = ChineseCharFilter.extractChinese(currentInput)
                if (currentInput == null || currentInput!!.isEmpty()) {
                    willBeReady = true
                }
            }
        }
        return willBeReady
    }

    fun canAssociate(): Boolean {
        // Requires started and editor info. The action bits (imeOptions and 0xFF) must be 6, 2 or
        // 4, the package must be one of the two listed names, and the field must have no hint
        // text.
        if (started) {
            val info = imeCore?.getEditorInfo()
            if (info != null) {
                val option = info.imeOptions and 0xFF
                if (!arrayOf(6, 2, 4).contains(option)) {
                    return false
                }
                if (!arrayOf("com.tencent.mobileqq", "com.tencent.mm")
                        .contains(info.packageName)) {
                    return false
                }
                if (!TextUtils.isEmpty(info.hintText)) {
                    return false
                }
                return true
            }
            return false
        }
        return false
    }

    private fun loadTriggerWords(file: File) {
        // Builds the trigger words on AsyncExecutor, handing SentenceTreeBuilder this manager and
        // the file.
        AsyncExecutor.execute(
            SentenceTreeBuilder(
                this,
                file,
            )
        )
    }

    internal fun applyDefaultModes() {
        // Sets modes 32, 8589934592 and 17179869184 to 0, sets 2048 to 1 when unfolding is
        // enabled, and calls confirm only after all of these.
        inputModeManager?.setInputMode(32L, 0)
        inputModeManager?.setInputMode(8589934592L, 0)
        inputModeManager?.setInputMode(17179869184L, 0)
        if (Settings.isAssociativeWordUnfoldEnable()) {
            inputModeManager?.setInputMode(2048L, 1)
        }
        inputModeManager?.confirm()
    }

    private fun triggerAssociate() {
        // Leaves when the trimmed input is not in triggerWords.
        if (!triggerWords.contains(WordSequence(currentInput))) {
            return
        }
        if (Logging.isDebugLogging()) {
            Logging.d("SentenceAssociateManager", "The currently triggered sentence break content: $currentInput")
        }
        val associate = SentenceAssociate()
        associate.updateInput(currentInput)
        val entity = cache?.findByTrigger(currentInput!!)
        val thisContent = entity?.associate
        val lastCode = entity?.innerCode
        // Cache hit: the stored words and codes are split on "||" and pushed pairwise by index,
        // with an empty code when there is no code list. The decoder then gets both the request
        // and the result.
        if (!TextUtils.isEmpty(thisContent)) {
            pendingText = null
            associate.resetResultParam()
            thisContent!!.split("||")
                .let { contents ->
                    val codes = lastCode?.split("||")
                    contents.indices.forEach { idx ->
                        associate.pushResultParam(contents[idx], codes?.get(idx) ?: "")
                    }
                }
            smartDecode?.updateSentenceAssociate(
                associate.requestParam,
                associate.resultParam)
        } else {
            // No cached result: remember the input so the decoder's answer can be cached
            pendingText = currentInput
            smartDecode?.updateSentenceAssociate(associate.requestParam, null)
        }
    }

    /**
     * Passes a downloaded resource response to the lazily created loader; prepare sends null
     * through the same handler to request the resource.
     */
    fun handleResponse(res: GetResFileProtos.ResFileResponse) {
        responseHandler.handleResponse(res)
    }

    /**
     * True when the plan value for the icon test is "1" or "2".
     */
    fun isIconAbTestOn(): Boolean {
        val bid =
            AbTestManager.getInstance().getAbTestPlanInfo("key_sentence_associate_speech_icon_test")
        return !TextUtils.isEmpty(bid) && ("1" == bid || "2" == bid)
    }

    /**
     * The delete key was handled by the key handler itself: the association waits as after a
     * -1007 key action.
     */
    fun onDelete() {
        if (started) {
            backspaced = true
        }
    }

    companion object {
        @Volatile
        private var instance: SentenceAssociateManager? = null
        /**
         * Double-checked locking: the volatile field is read without the lock and rechecked inside
         * it, so two threads racing here build a single instance.
         */
        @JvmStatic
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: SentenceAssociateManager().also { instance = it }
            }
    }
}
