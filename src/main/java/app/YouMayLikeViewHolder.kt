/*
 * Binds a recommendation row: the content and last-content texts, a theme-dependent image tinted
 * by the style, and a rank label chosen from the row's adapter position. Colours and theme come
 * from the shared AssistContext style.
 */
package app

import android.content.res.ColorStateList
import android.os.Build
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class YouMayLikeViewHolder(
    itemView: View,
    private val assistContext: AssistContext
) : BaseCommonVH<Any>(itemView) {
    private val posView by lazy {
        itemView.findViewById<AppCompatImageView>(R.id.pos_view)
    }
    private val contentView by lazy {
        itemView.findViewById<TextView>(R.id.content_view)
    }
    private val lastContentView by lazy {
        itemView.findViewById<TextView>(R.id.last_content_view)
    }
    private val iconView by lazy {
        itemView.findViewById<ImageView>(R.id.icon_view)
    }

    init {
        // The pressed effect is set once per holder, not on each bind.
        ViewUtils.setupPressedEffect(itemView)
    }

    override fun bindData(item: Any) {
        // Casts, so an item that is not an AssistCardItem throws.
        bindItem(item as AssistCardItem)
    }

    fun bindItem(item: AssistCardItem) {
        contentView.setTextColor(assistContext.style.textColors)
        lastContentView.setTextColor(assistContext.style.secondaryTextColor)
        if (assistContext.style.isDark) {
            posView.setImageResource(R.drawable.icon_mini_disable)
        } else {
            posView.setImageResource(R.drawable.icon_mini_disable_themew)
        }
        // imageTintList is only available from API 21; a null from style.gravity leaves the current
        // tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            assistContext.style.gravity?.let { posView.imageTintList = ColorStateList.valueOf(it) }
        }
        contentView.text = item.content
        lastContentView.text = item.lastContent
        // adapterPosition is the holder's current place in the adapter. It may be -1
        // (NO_POSITION), which falls to the no-label case.
        val pos = adapterPosition
        // Positions 0-2 get the hot label, 3-5 the recommend label and all later ones none; for
        // example, position 4 shows the recommend icon.
        val labelRes = when (pos) {
            0, 1, 2 -> {
                R.drawable.ai_icon_ini_label_hot
            }
            3, 4, 5 -> {
                R.drawable.icon_mini_label_recommend
            }
            else -> {
                0
            }
        }
        // Zero means no label. The icon is hidden so that a reused holder drops a label left from
        // its earlier position.
        if (labelRes == 0) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(labelRes)
        }
    }
}
