/*
 * Shows a header hint in one of two text views, left-aligned or centered, with only one visible at
 * a time. Text colour comes from the theme callback once, at construction. Each bind chooses the
 * view from the hint item's position.
 */
package app

import android.view.View
import android.widget.TextView

class HeaderViewHolder(
    view: View,
    private val mThemeHandler: ThemeCallback,
    private val mPanelHandler: PanelHandler
) : ExpressionViewHolder2(view) {
    private val leftText: TextView = view.findViewById(
        R.id.header_left_textview
    )
    private val middleText: TextView = view.findViewById(
        R.id.header_middle_textview
    )

    init {
        setupViews()
        applyTheme()
    }


    private fun setupViews() {
    }

    private fun applyTheme() {
        val textColor = mThemeHandler.textColor
        leftText.setTextColor(
            textColor
        )
        middleText.setTextColor(
            textColor
        )
    }

    override fun setItem(data: ExpressionItem) {
        super.setItem(data)

        // A non-hint item keeps whatever text and visibility the previous hint bind left.
        val hintItem = data as? HintItem ?: return
        // 位置 0 表示居左显示
        if (hintItem.position == 0) {
            leftText.visibility = View.VISIBLE
            middleText.visibility = View.GONE
            leftText.text = hintItem.hint
        } else {
            // Any position other than 0, including HintItem's default of 1, centers the hint.
            leftText.visibility = View.GONE
            middleText.visibility = View.VISIBLE
            middleText.text = hintItem.hint
        }
    }

}
