/*
 * Renders a section header row whose height and text size shrink with the panel, and fills its
 * title from a HintItem.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

class DoutuTitleViewHolder(
    view: View,
    private val themeCallback: ThemeCallback,
    private val panelHandler: PanelHandler
) : ExpressionViewHolder2(view) {

    private val titleView: TextView =
        view.findViewById(R.id.doutu_preview_section_title)

    init {
        applyScale()
        applyTheme()
    }

    private fun applyScale() {
        val context = itemView.context
        val baseHeight = ConvertUtils.convertDipOrPx(context, 239)
        // Uses the same 239dp-based scale as the preview holder. At scale 0.5 the 42dp row is half
        // height and the text drops from 14sp to 7sp.
        val scale = Math.min(
            1f,
            (panelHandler.getHeight() - panelHandler.getTopOffset()).toFloat() / baseHeight
        )
        val itemHeight = ConvertUtils.convertDipOrPx(context, 42)
        // The layout params are replaced outright rather than edited, so any params set at
        // inflation are discarded.
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (itemHeight * scale).toInt()
        )
        titleView.textSize = (14 * scale)
    }

    private fun applyTheme() {
        titleView.setTextColor(themeCallback.getTabTextColor(KeyState.NORMAL_SET))
    }

    override fun setItem(data: ExpressionItem) {
        super.setItem(data)
        // A non-HintItem leaves the previous title text in place, which carries over when the
        // holder is recycled.
        val hintItem = data as? HintItem
        if (hintItem != null) {
            titleView.text = hintItem.hint
        }
    }
}
