package app

import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicEmojiContent
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicSymbolData

/**
 * What the game keyboard's view can ask of the input method: send keys and text into the game's
 * editor, load its emoji and symbols, and leave the game keyboard.
 */
interface GameInputCallback {
    val currentPackageName: String

    fun sendKeyCode(keyCode: Int)

    fun sendText(text: String?)

    fun sendComposingText(text: String?)

    fun getGamePackageNames(): Array<String>

    fun loadEmojiItems(listener: MagicEmojiLoadListener?)

    fun loadMagicSymbols(listener: OnFinishListener<ArrayList<MagicSymbolData>>?)

    fun sendMagicEmoji(item: MagicEmojiContent.Item?)

    fun exitGameKeyboard()

    fun setFunctionKeyHandler(handler: SpeechEventListener?)
}
