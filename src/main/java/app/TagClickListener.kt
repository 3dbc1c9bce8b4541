/*
 * On a tag tap, switches the search model to the tapped index and reports type 4. It then reports
 * a search carrying the word at that index of the selected list, or an empty string if the list or
 * entry is null, followed by a page view.
 */
package app

import com.iflytek.inputmethod.common.view.widget.TagLayout

internal class TagClickListener(private val owner: AiSearchPanel2) : TagLayout.TagItemClickListener {
    override fun itemClick(index: Int) {
        owner.searchModel.setMode(index)
        owner.reportType(4)
        
        val selectedItem = owner.searchModel.getSelected()
        val searchWord = selectedItem?.get(index)?.word ?: ""
        
        owner.reportSearch(3, searchWord)
        owner.reportPageView()
    }
}
