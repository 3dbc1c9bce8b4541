/*
 * Bridges the game keyboard UI to the input method core. It fetches its collaborators once from
 * the bundle service registry at construction, then turns GameInputCallback requests into key
 * actions, emoji and symbol loads, and configuration writes. showGameKeyboard and hideGameKeyboard
 * work as a pair: show records the speech doutu setting, turns it off and starts cursor updates,
 * while hide stops the updates and turns the setting back on only if it was on before. Cursor
 * bounds arrive through onCursorUpdate and are held in a LiveData. The voice keyboard state for
 * each package is written in onStartInput and exitGameKeyboard, keyed by the package name of the
 * stored editor.
 */
package app

import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MutableLiveData
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicEmojiContent
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicSymbolData
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.mode.InputModeManager
import com.iflytek.inputmethod.input.process.KeyActionProcessor
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.keyboard.base.vm.BaseKmsViewModel
import com.iflytek.inputmethod.keyboard.evaluator.IKeyboardEvaluateEmitter
import com.iflytek.inputmethod.keyboard.game.IGameKeyboard

class GameKeyboardController : BaseKmsViewModel(), GameInputCallback, CursorAnchorInfoCallback {
    private val imeCore: IImeCore?
    private val inputData: InputData?
    private val imeShow: IImeShow?
    private val inputModeManager: InputModeManager?
    private val keyboardEmitter: IKeyboardEvaluateEmitter
    private val keyActionProcessor: KeyActionProcessor?
    private val keyActionListener: OnKeyActionListener?
    private val assistProcessService: AssistProcessService?
    private val gameKeyboard: IGameKeyboard

    /**
     * Built on the first sendMagicEmoji and reused for later emojis; onCleared drops it.
     */
    private var magicEmojiSender: EmojiCommitter? = null
    private var editorInfo: EditorInfo? = null
    /**
     * Holds the latest cursor bounds in the order maxX, minY, maxY.
     */
    private val cursorPositionData = MutableLiveData<FloatArray>()

    /**
     * Falls back to an empty string when InputData is unavailable or reports no package name.
     */
    override val currentPackageName: String
        get() {
            return inputData?.currentEditPackageName ?: ""
        }

    fun getGameKeyboard(): IGameKeyboard {
        return gameKeyboard
    }

    /**
     * keyboardEmitter and gameKeyboard use a non-null cast, so a missing or mistyped service for
     * either throws here and the controller is never built.
     */
    init {
        val ctx = FIGI.getBundleContext()
        imeCore = ctx.getServiceSync(IImeCore::class.java.name) as? IImeCore
        inputData = ctx.getServiceSync(InputData::class.java.name) as? InputData
        imeShow = ctx.getServiceSync(IImeShow::class.java.name) as? IImeShow
        inputModeManager =
                ctx.getServiceSync(InputModeManager::class.java.name) as? InputModeManager
        keyboardEmitter =
                ctx.getServiceSync(IKeyboardEvaluateEmitter::class.java.name) as IKeyboardEvaluateEmitter
        // These casts target nullable types, so a missing service leaves the field null, but a
        // service of the wrong type still throws a ClassCastException.
        keyActionProcessor = ctx.getServiceSync(KeyActionProcessor::class.java.name) as KeyActionProcessor?
        keyActionListener = ctx.getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener?
        assistProcessService = AssistProcessServiceProxy.getAssistProcessService() as AssistProcessService?
        gameKeyboard = ctx.getServiceSync(IGameKeyboard::class.java.name) as IGameKeyboard
    }

    fun showGameKeyboard() {
        RunConfig.setGameVoiceKeyboardShowing(true)
        setCursorUpdates(true)
        inputModeManager?.saveToConfig()
        // Saves the current doutu setting to RunConfig before forcing it off, so that
        // restoreSpeechDoutuMode in hideGameKeyboard can turn it back on.
        disableSpeechDoutuMode(true)
        LogAgent.collectStatLog("1814", 1)
    }

    /**
     * Undoes showGameKeyboard. It stops cursor updates, clears the showing flag, turns doutu mode
     * back on if it was on before showing, and detaches any speech assist listener installed
     * through setFunctionKeyHandler.
     */
    fun hideGameKeyboard(doHide: Boolean) {
        setCursorUpdates(false)

        RunConfig.setGameVoiceKeyboardShowing(false)
        restoreSpeechDoutuMode()

        keyActionListener?.functionKeyHandler?.setSpeechAssistListener(null)
    }

    /**
     * Keeps editorInfo so that saveVoiceKeyboardState can key its value by the editor's package;
     * each start writes state 1 for that package.
     */
    fun onStartInput(editorInfo: EditorInfo?, restarting: Boolean) {
        this.editorInfo = editorInfo
        LogAgent.collectStatLog("1639", 1)
        saveVoiceKeyboardState(1)
    }

    fun onFinishInput(info: EditorInfo?, restarting: Boolean) {
    }

    /**
     * Each action is taken from a pool with obtain, passed to the processor and recycled straight
     * after, so nothing may keep it beyond process. With no processor the key is dropped.
     */
    override fun sendKeyCode(keyCode: Int) {
        keyActionProcessor?.let {
            val action = KeyAction.obtain(3, keyCode)
            it.process(action)
            action.recycle()
        }
    }

    /**
     * Uses the same obtain, process and recycle pattern as sendKeyCode, but carries text;
     * sendComposingText differs only in the action type it sets.
     */
    override fun sendText(text: String?) {
        keyActionProcessor?.let {
            val action = KeyAction.obtain()
            action.setType(6)
            action.setText(text)
            it.process(action)
            action.recycle()
        }
    }

    override fun sendComposingText(text: String?) {
        keyActionProcessor?.let {
            val action = KeyAction.obtain()
            action.setType(0)
            action.setText(text)
            it.process(action)
            action.recycle()
        }
    }

    /**
     * Example: a configured list of a, null, b returns a and b. Only an empty configured list
     * falls back to GAME_PACKAGE_NAMES; a list holding only nulls returns an empty array.
     */
    override fun getGamePackageNames(): Array<String> {
        // Prefer the configured package list, fall back to the built-in one
        val names = FloatConstants.mPkgNames
        if (names.isNotEmpty()) {
            return names.filterNotNull().toTypedArray()
        }
        return GAME_PACKAGE_NAMES
    }

    /**
     * Returns without loading, and without calling the listener, when the core context or
     * InputData is unavailable. The localized emoji_gamekeyboard string is the key passed to
     * loadItems, and EmojiLoadCallback wraps the listener.
     */
    override fun loadEmojiItems(listener: MagicEmojiLoadListener?) {
        val symbol = imeCore?.context?.getString(R.string.emoji_gamekeyboard) ?: return
        inputData?.emojiNotSticker?.loadItems(symbol, EmojiLoadCallback(listener))
    }

    /**
     * If the listener is null or there is no symbol data, nothing is loaded. MagicSymbolCallback
     * receives this controller along with the listener.
     */
    override fun loadMagicSymbols(listener: OnFinishListener<ArrayList<MagicSymbolData>>?) {
        val symbolData = inputData?.symbol ?: return

        listener?.let {
            symbolData.loadMagicEmoticons(MagicSymbolCallback(this, it))
        }
    }

    /**
     * A null item is ignored. The committer is built only once, with the core, the show service
     * and InputData, and each emoji is committed against currentPackageName.
     */
    override fun sendMagicEmoji(item: MagicEmojiContent.Item?) {
        val emoji = item ?: return

        if (magicEmojiSender == null) {
            magicEmojiSender = EmojiCommitter(imeCore, imeShow)
                .apply {
                    setInputData(inputData)
                }
        }

        magicEmojiSender?.commit(emoji.toEmojiInfo(), currentPackageName, null)
    }

    /**
     * Writes state -1 for the current editor's package, the counterpart of the 1 written in
     * onStartInput. It then calls DeviceCapability.reset, clears the launch flag and notifies the
     * keyboard emitter.
     */
    override fun exitGameKeyboard() {
        saveVoiceKeyboardState(-1)
        DeviceCapability.reset()
        RunConfig.setBoolean("key_game_voice_kb_launch_by_blc", false)
        keyboardEmitter.emit(3)
    }

    override fun setFunctionKeyHandler(handler: SpeechEventListener?) {
        keyActionListener?.functionKeyHandler?.setSpeechAssistListener(handler)
    }

    /**
     * Packs the three bounds into a new array on each call; assigning value on a LiveData must
     * happen on the main thread.
     */
    override fun onCursorUpdate(maxX: Float, minY: Float, maxY: Float) {
        cursorPositionData.value = floatArrayOf(maxX, minY, maxY)
    }

    /**
     * When isEnabled is true, the current doutu setting is stored in RunConfig first; in both
     * cases the setting is then switched off.
     */
    private fun disableSpeechDoutuMode(isEnabled: Boolean) {
        if (isEnabled) {
            RunConfig.setIsSpeechDoutuModeBeforeMagicKeyboard(Settings.isSpeechDoutuModeOpen())
        }
        Settings.setSpeechDoutuModeOpen(false)
    }

    /**
     * Only switches the mode on. If it was off before showing, it stays off.
     */
    private fun restoreSpeechDoutuMode() {
        if (RunConfig.isSpeechDoutuModeBeforeMagicKeyboard()) {
            Settings.setSpeechDoutuModeOpen(true)
        }
    }

    /**
     * Registers or removes this controller as the core's cursor callback, and does nothing when
     * the core service is missing.
     */
    private fun setCursorUpdates(enabled: Boolean) {
        imeCore?.run {
            if (enabled) {
                requestCursorUpdates(this@GameKeyboardController)
            } else {
                removeCursorUpdates(this@GameKeyboardController)
            }
        }
    }

    /**
     * Example: editor package pkg with state 1 stores 1 under the key pkg_voice_keyboard. A null
     * or empty package writes nothing.
     */
    private fun saveVoiceKeyboardState(state: Int) {
        val packageName = editorInfo?.packageName
        if (!TextUtils.isEmpty(packageName)) {
            RunConfig.setInt(
                "${packageName}_voice_keyboard",
                state
            )
        }
    }

    /**
     * Unregisters the cursor callback so the core stops calling this cleared view model, then
     * drops the emoji committer.
     */
    override fun onCleared() {
        super.onCleared()
        setCursorUpdates(false)

        magicEmojiSender = null
    }

    companion object {
        private val GAME_PACKAGE_NAMES = arrayOf(
            "com.tencent.tmgp.sgame",
            "com.tencent.tmgp.sgamece",
            "com.netease.moba",
            "com.tencent.tmgp.kaopu.jzpaj",
            "com.jumpw.mobile",
            "com.tencent.tmgp.jumpw",
            "com.yinhan.skzh",
            "com.tencent.tmgp.yinhan.skzh",
            "com.tq.he",
            "com.tencent.tmgp.coslegend",
            "com.tencent.tmgp.gods",
            "com.wali.xmcs",
            "com.tencent.tmgp.wali.xmcs",
            "com.tencent.tmgp.pubgmhd",
            "com.tencent.tmgp.projectg",
            "com.yingxiong.hero",
            "com.tencent.tmgp.wpzz",
            "com.netease.hyxd",
            "com.tencent.cldts",
            "com.netease.zjz",
            "com.tencent.tmgp.yongyong.zjz"
        )

        /**
         * Copies the name and, when symbols is non-null, the parsed symbols, dropping any that
         * failed to parse. When symbols is null, mContents keeps whatever default MagicSymbolData
         * gives it.
         */
        @JvmStatic
        internal fun EmoticonItem.toMagicSymbolData(): MagicSymbolData {
            val data = MagicSymbolData()
            data.mName = name
            val symbolSet = symbols
            symbolSet?.let {
                val symbols = symbolSet.mapNotNull {
                    it.parsedSymbol
                }
                data.mContents = ArrayList<String>().also {
                    it.addAll(symbols)
                }
            }
            return data
        }

        @JvmStatic
        private fun MagicEmojiContent.Item.toEmojiInfo(): EmojiCommitRequest {
            val emoji = EmojiCommitRequest()
            emoji.resDir = mResDir
            emoji.isAssets = mIsAsserts
            emoji.previewImage = mPreviewImage
            emoji.srcName = mSrcName
            emoji.isAssetFlag = mIsAsserts
            emoji.isEmoji = mIsEmoji
            emoji.text = mText
            emoji.uniCode = mUniCode
            emoji.sbCode = mSBCode
            emoji.errorCode = mErrorCode
            emoji.uuid = mUUID
            emoji.packageName = mPackageName

            emoji.commitType = mCommitType
            emoji.itemType = mItemType
            return emoji
        }
    }
}
