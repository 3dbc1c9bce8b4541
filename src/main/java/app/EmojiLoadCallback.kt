/*
 * Maps each loaded emoji to a game-keyboard item marked as emoji, using its unicode as both text
 * and unicode code and keeping its SoftBank code, then hands the whole list to the listener.
 */
package app

import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiNormalItem
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicEmojiContent

/**
 * Turns the emojis of the game keyboard's emoji group into the items its emoji page commits.
 */
class EmojiLoadCallback(private val listener: MagicEmojiLoadListener?) :
    OnFinishListener<List<EmojiNormalItem>> {

    override fun onFinish(success: Boolean, data: List<EmojiNormalItem>?, extra: Any?) {
        val target = listener ?: return
        // The success flag is not checked: a null data list becomes an empty list that is still
        // delivered.
        val items = data.orEmpty().map { emoji ->
            MagicEmojiContent.Item().apply {
                mIsEmoji = true
                mText = emoji.unicode
                mUniCode = emoji.unicode
                mSBCode = emoji.softBank
            }
        }
        target.onEmojiLoaded(items)
    }
}
