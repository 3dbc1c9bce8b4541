package app

import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicEmojiContent

/**
 * Receives the emoji that the game keyboard loads for its emoji page.
 */
interface MagicEmojiLoadListener {
    fun onEmojiLoaded(items: List<MagicEmojiContent.Item>)
}
