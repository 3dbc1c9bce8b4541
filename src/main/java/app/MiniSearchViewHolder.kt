/*
 * Renders a suggestion row using the hot-search row layout. Text and colour come from the shared
 * style, the left image is a fixed badge chosen by dark or light style, and the tag icon is always
 * hidden. Nothing here depends on the adapter position.
 */
package app

import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iflytek.inputmethod.common.util.ViewUtils
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class MiniSearchViewHolder(itemView: View, private val assistContext: AssistContext) : BaseCommonVH<Any>(itemView) {
    private val posViewLazy = lazy { itemView.findViewById<ImageView>(R.id.pos_view) }
    private val contentViewLazy = lazy { itemView.findViewById<TextView>(R.id.content_view) }
    private val iconViewLazy = lazy { itemView.findViewById<ImageView>(R.id.icon_view) }

    private val posView: ImageView by posViewLazy
    private val contentView: TextView by contentViewLazy
    private val iconView: ImageView by iconViewLazy

    init {
        ViewUtils.setupPressedEffect(itemView)
    }

    override fun bindData(data: Any) {
        bindItem((data as SuggestItem))
    }

    fun bindItem(item: SuggestItem) {
        val style = assistContext.style
        contentView.setTextColor(style.textColor)
        contentView.text = item.text
        if (style.isDark) {
            posView.setImageResource(R.drawable.icon_mini_disable)
        } else {
            posView.setImageResource(R.drawable.icon_mini_disable_themew)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // style.gravity is used as the tint colour; when it is null, the badge keeps its
            // current tint.
            val miniTintColor = style.gravity
            if (miniTintColor != null) {
                posView.imageTintList = ColorStateList.valueOf(miniTintColor)
            }
        }
        iconView.visibility = View.GONE
    }
}
