/*
 * RecyclerView adapter for WeChat emoji items, whose view holders report clicks, long presses and
 * touch ends back to it. A click commits the item once through the EmojiTextCycler. A long press
 * sets the input data's emoji repeating flag and starts a repeating commit. A touch end clears the
 * flag and stops the cycler when it is committing that same item.
 */
package app

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

class WechatEmojiAdapter(
    private val context: Context,
    private val environment: ExpressionCallback,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), EmojiViewHolder.Listener {

    private val items: ArrayList<WechatEmojiItem> = ArrayList()
    /**
     * A single cycler serves all items, so only one commit runs at a time.
     */
    private var emojiSource: EmojiTextCycler = EmojiTextCycler(environment.getImeCoreService())

    fun setItems(list: List<WechatEmojiItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): WechatEmojiItem? {
        return if (position in items.indices) items[position] else null
    }

    fun getLastItem(): WechatEmojiItem? {
        return items.lastOrNull()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(items[viewType], viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmojiViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun getItemCount(): Int = items.size

    private fun createViewHolder(item: WechatEmojiItem, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.expression_wechat_emoji_item, null)
        val holder = EmojiViewHolder(view)
        holder.setListener(this)
        return holder
    }

    override fun onItemClick(item: WechatEmojiItem?) {
        // Clicks are ignored while the cycler is still committing.
        if (item != null && !emojiSource.isActive()) {
            emojiSource.startCommit(item, false)
        }
    }

    override fun onItemLongPress(item: WechatEmojiItem?) {
        // Defaults to false when the input data or its emoji object is absent.
        val emojiEnabled = environment.getInputData()?.getEmoji()?.isRepeating() ?: false
        // A long press starts repeating only if no repeat is already flagged and the cycler is
        // idle.
        if (item != null && !emojiEnabled && !emojiSource.isActive()) {
            environment.getInputData()?.getEmoji()?.setRepeating(true)
            emojiSource.startCommit(item, true)
        }
    }

    override fun onTouchEnd(item: WechatEmojiItem?) {
        // The repeating flag is cleared on every touch end, whichever item it was.
        environment.getInputData()?.getEmoji()?.setRepeating(false)
        // Stopping only the matching item means that ending a touch on a different item leaves the
        // running commit alone.
        if (item != null && item == emojiSource.getCurrentItem()) {
            emojiSource.stop()
        }
    }
}
