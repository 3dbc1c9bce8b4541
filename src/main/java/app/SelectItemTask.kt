/*
 * Runnable posted after an addition that selects the added item's tab with action 99 and no force.
 */
package app

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem

class SelectItemTask(private val owner: GifController, private val item: EmojiConfigItem) : Runnable {
  override fun run() {
    owner.selectTab(item.id, 99, false)
  }
}
