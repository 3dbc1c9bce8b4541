/*
 * Renders one hot-search row from the row's adapter position and a SearchHotItem. bindItem takes
 * text and colour from the shared AssistContext style, picks a rank badge by position, and tints
 * it from the skin or the dark style. It then shows or hides a tag icon. Views are looked up
 * lazily on first use and reused for later binds.
 */
package app

import android.content.res.ColorStateList
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iflytek.inputmethod.common.skin.ViewSkinDrawableHelper
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

/**
 * Binds a ranked hot-search SearchHotItem: a rank badge, its text and an optional tag icon.
 */
class HotSearchViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<Any>(itemView) {
    /**
     * Each lazy runs findViewById once, at the first read of its delegated property below.
     */
    private val posViewLazy = lazy { itemView.findViewById<AppCompatImageView>(R.id.pos_view) }
    private val contentViewLazy = lazy { itemView.findViewById<TextView>(R.id.content_view) }
    private val iconViewLazy = lazy { itemView.findViewById<ImageView>(R.id.icon_view) }

    private val posView: AppCompatImageView by posViewLazy
    private val contentView: TextView by contentViewLazy
    private val iconView: ImageView by iconViewLazy

    init {
        ViewUtils.setupPressedEffect(itemView)
    }

    override fun bindData(data: Any) {
        bindItem((data as SearchHotItem))
    }

    fun bindItem(item: SearchHotItem) {
        val style = assistContext.style
        contentView.setTextColor(style.textColor)
        contentView.text = item.text
        val index = adapterPosition
        // Rank comes from adapterPosition, not from the item. Positions 0 to 9 map to badges 1 to
        // 10, so position 3 gives search_no_4. Position 10 and above, and any other value, fall
        // back to search_no_10.
        val hotResId = when (index) {
            0 -> R.drawable.search_no_1
            1 -> R.drawable.search_no_2
            2 -> R.drawable.search_no_3
            3 -> R.drawable.search_no_4
            4 -> R.drawable.search_no_5
            5 -> R.drawable.search_no_6
            6 -> R.drawable.search_no_7
            7 -> R.drawable.search_no_8
            8 -> R.drawable.search_no_9
            9 -> R.drawable.search_no_10
            else -> R.drawable.search_no_10
        }
        // Skin foreground colour for the normal state, falling back to the focused state
        var foregroundColor = ViewSkinDrawableHelper.getForegroundColorByState(assistContext.gridView, 5247, KeyState.NORMAL_SET)
        if (foregroundColor == null) {
            foregroundColor = ViewSkinDrawableHelper.getForegroundColorByState(assistContext.gridView, 5202, KeyState.FOCUSED_SET)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A skin colour tints every badge the same way. Without one, only a dark style changes
            // the tint, and a light style leaves the view's current tint as it is.
            if (foregroundColor != null) {
                posView.imageTintList = ColorStateList.valueOf(foregroundColor)
            } else if (style.isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val view = posView
                val position = adapterPosition
                // In dark style, positions 0 to 2 get no tint so their badges keep their own
                // colours; position 3 onward gets the dark tips colour.
                val imageTintList = if (position in 0..2) {
                    null
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.ai_button_chat_input_tips_color_dark))
                }
                view.imageTintList = imageTintList
            }
        }
        posView.setImageResource(hotResId)
        // tagType 1 to 4 selects an icon; any other value yields 0, which hides the icon and ends
        // the bind early.
        val iconResId = when (item.tagType) {
            1 -> R.drawable.ai_button_hot_search_hot
            2 -> R.drawable.ai_button_hot_search_new
            3 -> R.drawable.ai_button_hot_search_recommend
            4 -> R.drawable.ai_button_hot_search_boom
            else -> 0
        }
        if (iconResId == 0) {
            iconView.visibility = View.GONE
            return
        }
        iconView.visibility = View.VISIBLE
        iconView.setImageResource(iconResId)
    }
}
