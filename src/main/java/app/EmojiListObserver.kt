/*
 * Receives emoji list changes as one added item, one replaced item, or a whole list.
 */
package app

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem

interface EmojiListObserver {
    fun onItemAdded(item: EmojiConfigItem)
    fun onItemUpdated(item: EmojiConfigItem)
    fun onItemsAdded(items: List<EmojiConfigItem>)
}
