/*
 * Footer row that shows either a loading indicator or a text line, never both. Colours come from
 * the theme callback once, at construction: the indicator uses the selected colour and the text
 * uses the text colour. Each bind chooses between the two by item type.
 */
package app

import android.view.View
import android.widget.TextView
import com.iflytek.inputmethod.support.widget.loading.LoadingIndicatorView

class LoadingViewHolder(
    view: View,
    private val mThemeCallback: ThemeCallback,
    private val mPanelHandler: PanelHandler
) : ExpressionViewHolder2(view) {

    private val loadingIndicator: LoadingIndicatorView = view.findViewById(
        R.id.middle_footer_loading
    )
    private val footerText: TextView = view.findViewById(
        R.id.middle_footer_textview
    )

    init {
        setupViews()
        applyTheme()
    }

    private fun setupViews() {
    }

    private fun applyTheme() {
        loadingIndicator.setIndicatorColor(
            mThemeCallback.selectedColor
        )
        footerText.setTextColor(
            mThemeCallback.textColor
        )
    }

    override fun setItem(data: ExpressionItem) {
        super.setItem(data)
        // 类型 3 为加载中条目
        if (data.getItemType() == 3) {
            loadingIndicator.visibility = View.VISIBLE
            footerText.visibility = View.GONE
        } else {
            loadingIndicator.visibility = View.GONE
            footerText.visibility = View.VISIBLE

            // Any other type shows the text. A non-hint item yields a null hint, so the text view
            // is left empty.
            val hintItem = data as? HintItem
            footerText.text = hintItem?.hint
        }
    }
}
