/*
 * Footer row that shows either a loading indicator or a hint text, chosen by the bound entry's
 * state. Theme colors and a text size scaled to the panel width are applied once, when the holder
 * is created, not on each bind.
 */
package app

import android.content.Context
import android.view.View
import android.widget.TextView

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class FooterViewHolder(
    mContext: Context,
    itemView: View,
    mThemeCallback: ThemeCallback,
    mPanelHandler: PanelHandler
) : ExpressionViewHolder(itemView) {

    private val loadingIndicator: LoadingIndicatorView =
        itemView.findViewById(R.id.recycler_common_footer_loading)
    private val hintText: TextView =
        itemView.findViewById(R.id.recycler_common_footer_hint)
    private val context: Context
    private val panelHandler: PanelHandler
    private val themeCallback: ThemeCallback

    init {
        context = mContext
        themeCallback = mThemeCallback
        panelHandler = mPanelHandler
        // Runs after the context, theme and panel handler are assigned. The two views are already
        // found, because their initializers come before this block.
        applyTextSize()
        applyThemeColors()
    }

    private fun applyTextSize() {
        val width = panelHandler.getWidth().toFloat()
        val minWidth = ConvertUtils.convertDipOrPx(itemView.context, 360)
        // Scale is capped at 1, so text only shrinks on narrow panels: a 540 px panel against a
        // 720 px reference gives 0.75, and so 13.5 sp text.
        val scale = Math.min(width / minWidth, 1.0f)
        hintText.textSize = 18.0f * scale
    }

    private fun applyThemeColors() {
        loadingIndicator.setIndicatorColor(themeCallback.selectedColor)
        val textColor = themeCallback.textColor
        hintText.setTextColor(textColor)
    }

    override fun bind(position: Int, item: StateHolder) {
        super.bind(position, item)
        // States other than 256 and 512 leave both views as the layout or a previous bind left
        // them.
        when (item.state) {
            256 -> {
                loadingIndicator.visibility = View.VISIBLE
                hintText.visibility = View.GONE
            }
            512 -> {
                loadingIndicator.visibility = View.GONE
                hintText.visibility = View.VISIBLE
                // Only a String payload is shown; null or any other type gets the fixed fallback
                // text.
                if (item.payload == null || item.payload !is String) {
                    hintText.text = "amazing~^_^"
                } else {
                    hintText.text = item.payload as CharSequence?
                }
            }
        }
    }
}
