/*
 * Holds one emoji cell of the panel grid. Construction fixes the cell height and wires touches to
 * the listener. bind fills the rounded background, icon and label from an item and stores that
 * item, so later touch events report whatever item the holder was last bound to.
 */
package app

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.iflytek.common.util.data.ConvertUtils

class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val container: RelativeLayout = view.findViewById(R.id.wechat_emoji_container)!!
    private val iconView: ImageView = view.findViewById(R.id.wechat_emoji_icon)!!
    private val nameView: TextView = view.findViewById(R.id.wechat_emoji_name)!!
    private val markView: ImageView = view.findViewById(R.id.wechat_emoji_rt_mark)!!

    internal var listener: Listener? = null
    internal var item: WechatEmojiItem? = null

    interface Listener {
        fun onItemClick(item: WechatEmojiItem?)
        fun onItemLongPress(item: WechatEmojiItem?)
        fun onTouchEnd(item: WechatEmojiItem?)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    init {
        val itemView = itemView
        // 45 dp is converted to pixels; a width of -1 is MATCH_PARENT, so the cell fills its span.
        val cellHeight = ConvertUtils.convertDipOrPx(itemView.context, 45)
        itemView.layoutParams = ViewGroup.LayoutParams(-1, cellHeight)
        itemView.isLongClickable = true
        itemView.setOnTouchListener(EmojiTouchListener(this, itemView, true))
    }

    fun bind(item: WechatEmojiItem, position: Int) {
        this.item = item

        val itemView = itemView
        val radius = ConvertUtils.convertDipOrPx(itemView.context, 5)
        // The background is built from the row index that layoutItems assigned and a 5 dp corner
        // radius.
        val background = EmojiBackgroundFactory.createBackground(item.index, radius)
        ViewBackgroundHelper2.setBackground(container, background)

        // name is passed to Glide as the image source; a null or empty one hides the icon.
        val iconUrl = item.name
        if (!iconUrl.isNullOrEmpty()) {
            iconView.visibility = View.VISIBLE
            // Clearing first keeps a recycled holder from showing the previous item's icon until
            // the new load finishes.
            iconView.setImageDrawable(null)

            Glide.with(itemView.context)
                .load(iconUrl)
                .apply(RequestOptions())
                .into(iconView)
        } else {
            iconView.visibility = View.GONE
        }

        // path is the label text; a null or empty one hides the label.
        val text = item.path
        if (!text.isNullOrEmpty()) {
            nameView.visibility = View.VISIBLE
            nameView.text = text
        } else {
            nameView.visibility = View.GONE
        }
    }
}
