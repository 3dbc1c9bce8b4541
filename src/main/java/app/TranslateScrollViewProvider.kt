/*
 * Finds the panel's nested scroll view in its base view. The nullable return type lets a missing
 * id yield null.
 */
package app

import com.iflytek.inputmethod.smartassistant.widget.SearchNestedScrollView

internal class TranslateScrollViewProvider(private val panel: TranslatePanel): Function0<SearchNestedScrollView?> {
    override fun invoke(): SearchNestedScrollView? {
        return panel.baseView.findViewById(R.id.scroll_view);
    }
}
