/*
 * Builds text-only view holders in code rather than from layout files, each wrapping a single
 * TextView given a fixed id. Type 2 makes a centred hint footer with a top margin, and every other
 * type makes a card bubble capped at three lines. Both are wrapped in BarrageViewHolder with the
 * shared assist context.
 */
package app

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.widget.refreshlayout.util.SmartUtil

class TextCardVHFactory(private val assistContext: AssistContext) : BaseVHFactory() {

    override fun createViewHolder(viewGroup: ViewGroup, type: Int): BaseCommonVH<*> {
        val textview = TextView(viewGroup.context)
        // Set before the branch so both kinds of row carry the same id.
        textview.id = R.id.tv_barrage_content
        return when (type) {
            2 -> {
                //底部文案
                textview.textSize = 12f
                textview.gravity = Gravity.CENTER
                textview.setText(R.string.ai_button_chat_helper_footer_hint)
                // Sizes go through dp2px, so 10f becomes 10 dp in pixels and scales with screen
                // density.
                val padding = SmartUtil.dp2px(10f)
                textview.setPadding(0, padding, 0, padding)
                val mlp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                mlp.topMargin = SmartUtil.dp2px(24f)
                textview.layoutParams = mlp
                BarrageViewHolder(textview, assistContext)
            }
            else -> {
                textview.textSize = 13f
                textview.setPadding(
                    SmartUtil.dp2px(12f), SmartUtil.dp2px(10f), SmartUtil.dp2px(21.33f), SmartUtil.dp2px(
                        10f
                    )
                )
                textview.includeFontPadding = false
                // Text past three lines is cut with an ellipsis at the end.
                textview.maxLines = 3
                textview.ellipsize = TextUtils.TruncateAt.END
                textview.setLineSpacing(SmartUtil.dp2px(6f).toFloat(), 1f)
                textview.setBackgroundResource(R.drawable.sa_card_common)
                BarrageViewHolder(textview, assistContext)
            }
        }
    }

}
