/*
 * Predicate object that is true for type-4 emoji group items; it can be passed directly wherever a
 * lambda is expected.
 */
package app

import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiGroupItem

object ExpressionGroupFilter : (EmojiGroupItem) -> Boolean {
    fun isWechatGroup(item: EmojiGroupItem): Boolean {
        return item.type == 4
    }

    override fun invoke(item: EmojiGroupItem): Boolean {
        return isWechatGroup(item)
    }
}
